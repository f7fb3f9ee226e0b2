/*
 * Base FrameLayout for custom views that use a presenter, plus helpers for loading images and
 * spinning views. The presenter is attached through initPresenter and its subscriptions are
 * cancelled in onDetachedFromWindow, so requests run only while the view is in a window.
 * configViews is an empty hook that subclasses may override.
 */
package com.zaldavia.dev.libs.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.zaldavia.dev.libs.base.rx.BaseContract;
import com.zaldavia.dev.libs.utils.AppUtils;

/**
 * FrameLayout基类
 */
public abstract class BaseFrameLayout<T extends BaseContract.BasePresenter> extends FrameLayout {

    /**
     * presenter
     */
    protected T mPresenter;

    public BaseFrameLayout(@NonNull Context context) {
        super(context);
    }

    public BaseFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 绑定presenter
     *
     * @param presenter presenter
     */
    public void initPresenter(T presenter) {
        // Null is ignored, keeping any presenter already set.
        if (presenter != null) {
            mPresenter = presenter;
        }
    }

    /**
     * 初始化布局
     */
    public void configViews() {
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // super runs first, then the presenter is unsubscribed; a view attached again later must
        // start its requests again.
        if (mPresenter != null) {
            mPresenter.unSubscribe();
        }
    }

    /**
     * Uses the application context so the load is not tied to an activity. placeholderRes is
     * applied only as the placeholder.
     */
    public void setImageUrl(ImageView imageView, String imageUrl,@DrawableRes int placeholderRes) {
        Glide.with(AppUtils.getAppContext()).load(imageUrl)
                .placeholder(placeholderRes)
                .into(imageView);
    }

    public void rotateAnim(View view, float fromDegrees, long duration) {
        if ( view != null) {
            // Turns the view one full circle around its own center, from fromDegrees to
            // fromDegrees + 360, speeding up as it goes. For example, 90 with 500 ms turns from 90
            // to 450 degrees in half a second. fillAfter holds the end angle, which looks the same
            // as the start.
            RotateAnimation rotateAnimation = new RotateAnimation(fromDegrees,
                    fromDegrees + 360,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            rotateAnimation.setFillAfter(true);
            rotateAnimation.setDuration(duration);
            rotateAnimation.setInterpolator(new AccelerateInterpolator());
            view.startAnimation(rotateAnimation);
        }


    }
}
