/*
 * Nickname form built on UserInfoFormActivity, which is given the layout and title ids. initData
 * fills the field from the stored "nickName". confirm validates the input and sends it to
 * editUserInfo. onSuccess stores the value, returns it and finishes.
 */
package com.zaldavia.reader.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;

import com.zaldavia.dev.libs.utils.SharedPreferencesUtil;
import com.zaldavia.dev.libs.utils.ToastUtils;
import com.zaldavia.reader.R;
import com.zaldavia.reader.bean.base.AbsHashParams;

import java.util.Map;

/**
 * Edits the nickname through editUserInfo and hands the new name back as "user_name".
 */
public class NicknameActivity extends UserInfoFormActivity {

    /**
     * Set in confirm and read in onSuccess, so it always holds the last value sent.
     */
    private String nickname;

    public NicknameActivity() {
        super(R.layout.activity_nickname, R.string.text_nickname);
    }

    @Override
    public void initData() {
        ((EditText) findViewById(R.id.nickname_et)).setText(SharedPreferencesUtil.getInstance().getString("nickName"));
    }

    @Override
    void confirm() {
        // Trimming first means input made only of spaces counts as empty and is rejected.
        nickname = text(R.id.nickname_et).trim();
        if (TextUtils.isEmpty(nickname)) {
            ToastUtils.showToast(R.string.text_input_nickname);
            return;
        }
        Map<String, String> map = AbsHashParams.getMap();
        map.put("nickname", nickname);
        mPresenter.editUserInfo(map);
    }

    @Override
    public <T> void onSuccess(T data, int type) {
        // The stored name changes only after the server reports success. The data and type
        // arguments are ignored.
        SharedPreferencesUtil.getInstance().putString("nickName", nickname);
        setResult(RESULT_OK, new Intent().putExtra("user_name", nickname));
        finish();
    }
}
