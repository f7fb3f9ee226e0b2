/*
 * Reads the old and the new password from the form's two fields and sends them as oldPwd and pwd
 * along with the shared base parameters. On success it shows a toast and then runs the form base's
 * own success handling.
 */
package com.zaldavia.reader.ui.activity;

import com.zaldavia.dev.libs.utils.ToastUtils;
import com.zaldavia.reader.R;
import com.zaldavia.reader.bean.base.AbsHashParams;

import java.util.Map;

/**
 * Changes the password from the old one through changePassword.
 */
public class ChangePassWordActivity extends UserInfoFormActivity {

    public ChangePassWordActivity() {
        super(R.layout.activity_change_password, R.string.text_change_password);
    }

    @Override
    void confirm() {
        Map<String, String> map = AbsHashParams.getMap();
        map.put("oldPwd", text(R.id.old_password_et));
        map.put("pwd", text(R.id.password_et));
        mPresenter.changePassword(map);
    }

    @Override
    public <T> void onSuccess(T data, int type) {
        ToastUtils.showToast(R.string.text_change_password_success);
        super.onSuccess(data, type);
    }
}
