/*
 * Reuses the shared form base with the password-reset layout and adds a send-code button. A valid
 * mobile number makes the presenter request an SMS code. confirm sends the number, the code and
 * the password. The success callback tells the two replies apart by type, and only the non-code
 * reply stores the phone locally.
 */
package com.zaldavia.reader.ui.activity;

import android.view.View;

import com.zaldavia.dev.libs.utils.IdnoUtil;
import com.zaldavia.dev.libs.utils.SharedPreferencesUtil;
import com.zaldavia.dev.libs.utils.ToastUtils;
import com.zaldavia.reader.R;
import com.zaldavia.reader.bean.base.AbsHashParams;

import java.util.Map;

/**
 * Binds a phone (SMS code, pType "2") and a password to the account through bindPhone, on the
 * password reset form.
 */
public class BindPhoneActivity extends UserInfoFormActivity {

    public BindPhoneActivity() {
        super(R.layout.activity_forget_password, R.string.text_bind_phone);
    }

    @Override
    public void bindEvent() {
        super.bindEvent();
        findViewById(R.id.get_verify_code_tv).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Every click other than the send-code button goes to the base form's handler.
        if (v.getId() != R.id.get_verify_code_tv) {
            super.onClick(v);
        } else if (IdnoUtil.isMobilePhone(text(R.id.phone_et))) {
            Map<String, String> map = AbsHashParams.getMap();
            map.put("mob", text(R.id.phone_et));
            map.put("pType", "2");
            mPresenter.getVerifyCode(map);
        } else {
            ToastUtils.showToast(R.string.text_input_true_phone);
        }
    }

    @Override
    void confirm() {
        Map<String, String> map = AbsHashParams.getMap();
        map.put("mob", text(R.id.phone_et));
        map.put("mobKey", text(R.id.verify_code_et));
        map.put("pwd", text(R.id.password_et));
        mPresenter.bindPhone(map);
    }

    @Override
    public <T> void onSuccess(T data, int type) {
        // Type 1 only shows the verify-success toast. Any other type first saves the entered
        // number under "phone" and then runs the base success handling.
        if (type == 1) {
            ToastUtils.showToast(R.string.text_verify_success);
        } else {
            SharedPreferencesUtil.getInstance().putString("phone", text(R.id.phone_et));
            super.onSuccess(data, type);
        }
    }
}
