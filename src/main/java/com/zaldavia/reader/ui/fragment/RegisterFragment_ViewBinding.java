/*
 * Fills the view fields of a RegisterFragment from a root view and clears them again. The
 * constructor looks up each id in source and stores the view on the target. unbind sets the same
 * thirteen fields to null and may run only once.
 */
package com.zaldavia.reader.ui.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldavia.reader.R;

public class RegisterFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the binding as cleared.
   */
  private RegisterFragment target;

  public RegisterFragment_ViewBinding(RegisterFragment target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the quoted field when the id is absent or its view is
    // not of the given class.
    target.phoneEt = Utils.findRequiredViewAsType(source, R.id.phone_et, "field 'phoneEt'", EditText.class);
    target.getVerifyCodeTv = Utils.findRequiredViewAsType(source, R.id.get_verify_code_tv, "field 'getVerifyCodeTv'", TextView.class);
    target.verifyCodeEt = Utils.findRequiredViewAsType(source, R.id.verify_code_et, "field 'verifyCodeEt'", EditText.class);
    target.passwordEt = Utils.findRequiredViewAsType(source, R.id.password_et, "field 'passwordEt'", EditText.class);
    target.eyeIv = Utils.findRequiredViewAsType(source, R.id.eye_iv, "field 'eyeIv'", ImageView.class);
    target.switchEyeLl = Utils.findRequiredViewAsType(source, R.id.switch_eye_ll, "field 'switchEyeLl'", LinearLayout.class);
    target.registerTv = Utils.findRequiredViewAsType(source, R.id.register_tv, "field 'registerTv'", TextView.class);
    target.qqLoginIv = Utils.findRequiredViewAsType(source, R.id.qq_login_iv, "field 'qqLoginIv'", ImageView.class);
    target.wxLoginIv = Utils.findRequiredViewAsType(source, R.id.wx_login_iv, "field 'wxLoginIv'", ImageView.class);
    target.sinaLoginIv = Utils.findRequiredViewAsType(source, R.id.sina_login_iv, "field 'sinaLoginIv'", ImageView.class);
    target.bdLoginIv = Utils.findRequiredViewAsType(source, R.id.bd_login_iv, "field 'bdLoginIv'", ImageView.class);
    target.userAgree = Utils.findRequiredViewAsType(source, R.id.user_agreement_tv, "field 'userAgree'", TextView.class);
    target.userAgree1 = Utils.findRequiredViewAsType(source, R.id.user_agreement_tv1, "field 'userAgree1'", TextView.class);
  }

  @Override
  public void unbind() {
    RegisterFragment target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped first, and the local copy is then used to set the views to null.
    this.target = null;

    target.phoneEt = null;
    target.getVerifyCodeTv = null;
    target.verifyCodeEt = null;
    target.passwordEt = null;
    target.eyeIv = null;
    target.switchEyeLl = null;
    target.registerTv = null;
    target.qqLoginIv = null;
    target.wxLoginIv = null;
    target.sinaLoginIv = null;
    target.bdLoginIv = null;
    target.userAgree = null;
    target.userAgree1 = null;
  }
}
