/*
 * Binds ForgetPassWordActivity's six annotated view fields to views in a layout and clears them
 * again in unbind. It only looks views up; the activity itself attaches the click and text
 * listeners in bindEvent.
 */
package com.zaldavia.reader.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldavia.dev.libs.views.TitleLayout;
import com.zaldavia.reader.R;

public class ForgetPassWordActivity_ViewBinding implements Unbinder {

    private ForgetPassWordActivity target;

    /**
     * Uses the window's decor view as the root, so the views are searched across the whole content
     * of the activity.
     */
    public ForgetPassWordActivity_ViewBinding(ForgetPassWordActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ForgetPassWordActivity_ViewBinding(ForgetPassWordActivity target, View source) {
        this.target = target;

        // Each lookup throws if its id is missing from the layout or is not of the requested type;
        // the quoted text names the field in that error.
        target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'", TitleLayout.class);
        target.phoneEt = Utils.findRequiredViewAsType(source, R.id.phone_et, "field 'phoneEt'", EditText.class);
        target.getVerifyCodeTv = Utils.findRequiredViewAsType(source, R.id.get_verify_code_tv, "field 'getVerifyCodeTv'", TextView.class);
        target.verifyCodeEt = Utils.findRequiredViewAsType(source, R.id.verify_code_et, "field 'verifyCodeEt'", EditText.class);
        target.passwordEt = Utils.findRequiredViewAsType(source, R.id.password_et, "field 'passwordEt'", EditText.class);
        target.confirmTv = Utils.findRequiredViewAsType(source, R.id.confirm_tv, "field 'confirmTv'", TextView.class);
    }

    @Override
    public void unbind() {
        ForgetPassWordActivity target = this.target;
        // Binding is single-use: a second unbind throws because target was already set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleLayout = null;
        target.phoneEt = null;
        target.getVerifyCodeTv = null;
        target.verifyCodeEt = null;
        target.passwordEt = null;
        target.confirmTv = null;
    }
}
