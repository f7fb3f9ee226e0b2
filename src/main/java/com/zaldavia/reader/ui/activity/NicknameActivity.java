package com.zaldavia.reader.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.zaldavia.dev.libs.base.activity.BaseActivity;
import com.zaldavia.dev.libs.utils.SharedPreferencesUtil;
import com.zaldavia.dev.libs.utils.ToastUtils;
import com.zaldavia.dev.libs.views.TitleLayout;
import com.zaldavia.reader.R;
import com.zaldavia.reader.bean.base.AbsHashParams;
import com.zaldavia.reader.ui.contract.UserInfoContract;
import com.zaldavia.reader.ui.presenter.UserInfoPresenter;

import java.util.Map;

/**
 * Edits the nickname through editUserInfo and hands the new name back as "user_name".
 */
public class NicknameActivity extends BaseActivity<UserInfoPresenter> implements UserInfoContract.View, View.OnClickListener {

    private TitleLayout titleLayout;
    private EditText nicknameEt;
    private String nickname;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nickname);
    }

    @Override
    public void configViews() {
        titleLayout = findViewById(R.id.title_layout);
        nicknameEt = findViewById(R.id.nickname_et);
        titleLayout.getTitleTv().setText(R.string.text_nickname);
        nicknameEt.setText(SharedPreferencesUtil.getInstance().getString("nickName"));
        initPresenter(new UserInfoPresenter(this));
    }

    @Override
    public void initData() {

    }

    @Override
    public void bindEvent() {
        titleLayout.getLeftLayoutBtn().setOnClickListener(this);
        findViewById(R.id.confirm_tv).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_image_iv:
                finish();
                break;
            case R.id.confirm_tv:
                nickname = nicknameEt.getText().toString().trim();
                if (TextUtils.isEmpty(nickname)) {
                    ToastUtils.showToast(R.string.text_input_nickname);
                    return;
                }
                Map<String, String> map = AbsHashParams.getMap();
                map.put("nickname", nickname);
                mPresenter.editUserInfo(map);
                break;
        }
    }

    @Override
    public <T> void onSuccess(T data, int type) {
        SharedPreferencesUtil.getInstance().putString("nickName", nickname);
        setResult(RESULT_OK, new Intent().putExtra("user_name", nickname));
        finish();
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
