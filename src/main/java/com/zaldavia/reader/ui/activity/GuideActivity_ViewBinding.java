/*
 * Binds GuideActivity's pager and two image buttons from a layout root and routes clicks on both
 * buttons to the activity's onClick. It keeps the two clickable views so that unbind can detach
 * their listeners as well as null the fields.
 */
package com.zaldavia.reader.ui.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldavia.reader.R;

public class GuideActivity_ViewBinding implements Unbinder {

    private GuideActivity target;

    /**
     * Kept only so unbind can remove the listeners; the target's fields are cleared before that.
     */
    private View splashStartView;
    private View splashJumpView;

    /**
     * Uses the activity's decor view as the root for the lookups.
     */
    public GuideActivity_ViewBinding(GuideActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public GuideActivity_ViewBinding(final GuideActivity target, View source) {
        this.target = target;

        target.mSplashVp = Utils.findRequiredViewAsType(source, R.id.splash_vp, "field 'mSplashVp'", ViewPager.class);

        View view;
        // Fetched as a plain View first so the same reference can both be cast into the field and
        // receive the click listener; the message names the field and the method for the error
        // thrown when the id is missing.
        view = Utils.findRequiredView(source, R.id.splash_start, "field 'mSplashStart' and method 'onClick'");
        target.mSplashStart = Utils.castView(view, R.id.splash_start, "field 'mSplashStart'", ImageView.class);

        splashStartView = view;
        // DebouncingOnClickListener drops clicks that come too closely after another, so a double
        // tap does not run onClick twice and start MainActivity twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.onClick(source);
            }
        });
        view = Utils.findRequiredView(source, R.id.splash_jump, "field 'mSplashJump' and method 'onClick'");
        target.mSplashJump = Utils.castView(view, R.id.splash_jump, "field 'mSplashJump'", ImageView.class);

        splashJumpView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.onClick(source);
            }
        });
    }

    @Override
    public void unbind() {
        GuideActivity target = this.target;
        // A second unbind throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSplashVp = null;
        target.mSplashStart = null;
        target.mSplashJump = null;

        // Detaching the listeners drops their reference to the activity, which the anonymous
        // classes captured through the final target parameter.
        splashStartView.setOnClickListener(null);
        splashStartView = null;
        splashJumpView.setOnClickListener(null);
        splashJumpView = null;
    }
}
