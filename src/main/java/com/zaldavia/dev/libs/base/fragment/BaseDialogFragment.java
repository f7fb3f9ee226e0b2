/*
 * Base bottom-sheet-style dialog fragment that turns its dialog window into a full-width,
 * bottom-anchored, transparent panel and inflates a subclass layout into it. The window setup runs
 * in onCreateView. onViewCreated then binds ButterKnife views and calls configViews, initData and
 * bindEvent in that order. onDestroyView undoes this with unbind, unBindEvent and the presenter's
 * unSubscribe. The host activity is kept as a BaseActivity so showDialog and dismissDialog can
 * forward to it.
 */
package com.zaldavia.dev.libs.base.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.example.libcore.R;
import com.zaldavia.dev.libs.base.activity.BaseActivity;
import com.zaldavia.dev.libs.base.rx.BaseContract;
import com.zaldavia.dev.libs.utils.ScreenUtils;

public abstract class BaseDialogFragment<T extends BaseContract.BasePresenter> extends DialogFragment {

    protected View parentView;

    protected FragmentActivity activity;

    protected BaseActivity mContext;

    protected Window window;

    private Unbinder unbind;

    protected T mPresenter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // 无title
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 点击外部消失
        getDialog().setCanceledOnTouchOutside(true);
        window = getDialog().getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        }
        // The window's content view is passed only so the layout root's layout_ attributes are
        // resolved; attachToRoot is false because DialogFragment adds the returned view itself.
        parentView = inflater.inflate(getLayoutResId(), (ViewGroup) window.findViewById(android.R.id.content), false);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // 设置宽度
        window.setLayout(ScreenUtils.getScreenWidth(), WindowManager.LayoutParams.WRAP_CONTENT);

        // Enter and exit animations come from the library's dialogAnim style, applied through the
        // window attributes.
        window.getAttributes().windowAnimations = R.style.dialogAnim;

        activity = getActivity();
        // The host must be a BaseActivity or this cast throws ClassCastException; showDialog and
        // dismissDialog rely on this field, so they only work once onCreateView has run.
        mContext = (BaseActivity) activity;
        return parentView;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbind = ButterKnife.bind(this,view);
        configViews();
        initData();
        bindEvent();
    }

    /**
     * 获取布局id
     */
    public abstract int getLayoutResId();


    /**
     * 初始化布局
     */
    public abstract void configViews();


    /**
     * 初始化数据
     */
    public abstract void initData();


    /**
     * 注册事件
     */
    public abstract void bindEvent();

    /**
     * 取消注册事件
     */
    public abstract void unBindEvent();



    /**
     * 绑定presenter
     *
     * @param presenter presenter
     */
    public void initPresenter(T presenter) {
        // A null argument is ignored, so an earlier presenter stays bound.
        if (presenter != null) {
            mPresenter = presenter;
        }
    }



    @Override
    public void onDestroyView() {
        if (unbind != null) {
            unbind.unbind();
        }
        // Subclass listeners are released after the views are unbound and before the presenter
        // drops its subscriptions.
        unBindEvent();
        if (mPresenter != null) {
            mPresenter.unSubscribe();
        }
        super.onDestroyView();
    }

    public void showDialog() {
        mContext.showDialog();
    }

    public void dismissDialog() { mContext.dismissDialog(); }

}
