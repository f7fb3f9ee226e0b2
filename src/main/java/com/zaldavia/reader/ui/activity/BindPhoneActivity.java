package com.zaldavia.reader.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.zaldavia.dev.libs.base.activity.BaseActivity;
import com.zaldavia.dev.libs.utils.IdnoUtil;
import com.zaldavia.dev.libs.utils.SharedPreferencesUtil;
import com.zaldavia.dev.libs.utils.ToastUtils;
import com.zaldavia.dev.libs.views.TitleLayout;
import com.zaldavia.reader.R;
import com.zaldavia.reader.bean.base.AbsHashParams;
import com.zaldavia.reader.ui.contract.UserInfoContract;
import com.zaldavia.reader.ui.presenter.UserInfoPresenter;

import java.util.Map;

/**
 * Binds a phone (SMS code, pType "2") and a password to the account through bindPhone, on the
 * password reset form.
 */
public class BindPhoneActivity extends BaseActivity<UserInfoPresenter> implements UserInfoContract.View, View.OnClickListener {

    private TitleLayout titleLayout;
    private EditText phoneEt;
    private EditText verifyCodeEt;
    private EditText passwordEt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);
    }

    @Override
    public void configViews() {
        titleLayout = findViewById(R.id.title_layout);
        phoneEt = findViewById(R.id.phone_et);
        verifyCodeEt = findViewById(R.id.verify_code_et);
        passwordEt = findViewById(R.id.password_et);
        titleLayout.getTitleTv().setText(R.string.text_bind_phone);
        initPresenter(new UserInfoPresenter(this));
    }

    @Override
    public void initData() {

    }

    @Override
    public void bindEvent() {
        titleLayout.getLeftLayoutBtn().setOnClickListener(this);
        findViewById(R.id.get_verify_code_tv).setOnClickListener(this);
        findViewById(R.id.confirm_tv).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Map<String, String> map = AbsHashParams.getMap();
        map.put("mob", phoneEt.getText().toString());
        switch (v.getId()) {
            case R.id.left_image_iv:
                finish();
                break;
            case R.id.get_verify_code_tv:
                map.put("pType", "2");
                if (IdnoUtil.isMobilePhone(phoneEt.getText().toString())) {
                    mPresenter.getVerifyCode(map);
                } else {
                    ToastUtils.showToast(R.string.text_input_true_phone);
                }
                break;
            case R.id.confirm_tv:
                map.put("mobKey", verifyCodeEt.getText().toString());
                map.put("pwd", passwordEt.getText().toString());
                mPresenter.bindPhone(map);
                break;
        }
    }

    @Override
    public <T> void onSuccess(T data, int type) {
        if (type == 1) {
            ToastUtils.showToast(R.string.text_verify_success);
        } else {
            SharedPreferencesUtil.getInstance().putString("phone", phoneEt.getText().toString());
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onFailStatus(int status, int type) {

    }

    @Override
    public void showLoading() {
        showDialog();
    }

    @Override
    public void hideLoading() {
        dismissDialog();
    }
}
