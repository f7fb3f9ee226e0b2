/*
 * Connects the login screen's view fields to an inflated layout and later clears them. The
 * constructor looks up each id in the given root view, casts the result to the expected widget
 * class and stores it on the target fragment. unbind nulls every one of those fields and drops the
 * stored target, so the views can be released when the fragment's view goes away.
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

public class LoginFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment from construction until unbind; null here means the bindings are already
   * cleared.
   */
  private LoginFragment target;

  public LoginFragment_ViewBinding(LoginFragment target, View source) {
    this.target = target;

    // A required lookup fails when the id is missing from the layout, and the quoted field
    // description names the field in that error.
    target.verifyPhoneEt = Utils.findRequiredViewAsType(source, R.id.verify_phone_et, "field 'verifyPhoneEt'", EditText.class);
    target.getVerifyCodeTv = Utils.findRequiredViewAsType(source, R.id.get_verify_code_tv, "field 'getVerifyCodeTv'", TextView.class);
    target.verifyCodeEt = Utils.findRequiredViewAsType(source, R.id.verify_code_et, "field 'verifyCodeEt'", EditText.class);
    target.phoneEt = Utils.findRequiredViewAsType(source, R.id.phone_et, "field 'phoneEt'", EditText.class);
    target.passwordEt = Utils.findRequiredViewAsType(source, R.id.password_et, "field 'passwordEt'", EditText.class);
    target.forgetPasswordTv = Utils.findRequiredViewAsType(source, R.id.forget_password_tv, "field 'forgetPasswordTv'", TextView.class);
    target.loginTv = Utils.findRequiredViewAsType(source, R.id.login_tv, "field 'loginTv'", TextView.class);
    target.switchLoginTv = Utils.findRequiredViewAsType(source, R.id.switch_login_tv, "field 'switchLoginTv'", TextView.class);
    target.verifyLoginLl = Utils.findRequiredViewAsType(source, R.id.verify_login_ll, "field 'verifyLoginLl'", LinearLayout.class);
    target.passwordLoginLl = Utils.findRequiredViewAsType(source, R.id.password_login_ll, "field 'passwordLoginLl'", LinearLayout.class);
    target.qqLoginIv = Utils.findRequiredViewAsType(source, R.id.qq_login_iv, "field 'qqLoginIv'", ImageView.class);
    target.wxLoginIv = Utils.findRequiredViewAsType(source, R.id.wx_login_iv, "field 'wxLoginIv'", ImageView.class);
    target.sinaLoginIv = Utils.findRequiredViewAsType(source, R.id.sina_login_iv, "field 'sinaLoginIv'", ImageView.class);
    target.bdLoginIv = Utils.findRequiredViewAsType(source, R.id.bd_login_iv, "field 'bdLoginIv'", ImageView.class);
    target.userAgree = Utils.findRequiredViewAsType(source, R.id.user_agreement_tv, "field 'userAgree'", TextView.class);
    target.userAgree1 = Utils.findRequiredViewAsType(source, R.id.user_agreement_tv1, "field 'userAgree1'", TextView.class);
    target.checkImage = Utils.findRequiredViewAsType(source, R.id.check_iv, "field 'checkImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    LoginFragment target = this.target;
    // A second unbind call throws, so each binding must be released exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The stored reference is cleared before the fields, so the object no longer holds the
    // fragment once unbind returns.
    this.target = null;

    target.verifyPhoneEt = null;
    target.getVerifyCodeTv = null;
    target.verifyCodeEt = null;
    target.phoneEt = null;
    target.passwordEt = null;
    target.forgetPasswordTv = null;
    target.loginTv = null;
    target.switchLoginTv = null;
    target.verifyLoginLl = null;
    target.passwordLoginLl = null;
    target.qqLoginIv = null;
    target.wxLoginIv = null;
    target.sinaLoginIv = null;
    target.bdLoginIv = null;
    target.userAgree = null;
    target.userAgree1 = null;
    target.checkImage = null;
  }
}
