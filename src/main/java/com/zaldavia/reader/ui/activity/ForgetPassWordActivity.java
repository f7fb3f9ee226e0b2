/*
 * Runs the password-recovery screen, where the user enters a phone number, asks for a verification
 * code and then submits the code with a new password through UserInfoPresenter. One text watcher
 * shared by all three input fields recolours the code button and enables the confirm button when
 * the input is complete. Clicks build parameter maps and hand them to the presenter. The presenter
 * replies through onSuccess: one request code starts a 60-second countdown on the code button, and
 * the other closes the screen with RESULT_OK. The presenter is created in configViews, so it
 * exists before bindEvent wires the clicks that call it.
 */
package com.zaldavia.reader.ui.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.zaldavia.dev.libs.base.activity.BaseActivity;
import com.zaldavia.dev.libs.utils.IdnoUtil;
import com.zaldavia.dev.libs.utils.ToastUtils;
import com.zaldavia.dev.libs.views.TitleLayout;
import com.zaldavia.reader.R;
import com.zaldavia.reader.bean.base.AbsHashParams;
import com.zaldavia.reader.ui.contract.UserInfoContract;
import com.zaldavia.reader.ui.presenter.UserInfoPresenter;

import java.util.Map;

public class ForgetPassWordActivity extends BaseActivity<UserInfoPresenter> implements UserInfoContract.View, View.OnClickListener {

    @BindView(R.id.title_layout)
    TitleLayout titleLayout;
    @BindView(R.id.phone_et)
    EditText phoneEt;
    @BindView(R.id.get_verify_code_tv)
    TextView getVerifyCodeTv;
    @BindView(R.id.verify_code_et)
    EditText verifyCodeEt;
    @BindView(R.id.password_et)
    EditText passwordEt;
    @BindView(R.id.confirm_tv)
    TextView confirmTv;

    /**
     * Cached copies of the three inputs, refreshed from the fields on every edit and again on each
     * click before use.
     */
    private String phoneNum;
    private String verifyCode;
    private String passWord;

    /**
     * Shared by all three EditTexts, so it reads every field rather than only the edited text `s`;
     * an edit in any one field re-checks the whole form.
     */
    private final TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            phoneNum = phoneEt.getText().toString();
            verifyCode = verifyCodeEt.getText().toString();
            passWord = passwordEt.getText().toString();
            // The code button turns the accent colour only for a valid mobile number and grey
            // otherwise; this is only a colour change, and the click handler checks the number
            // again on its own.
            if (IdnoUtil.isMobilePhone(phoneNum)) {
                getVerifyCodeTv.setTextColor(getResources().getColor(R.color.color_f25449));
            } else {
                getVerifyCodeTv.setTextColor(getResources().getColor(R.color.color_9999999));
            }
            // Example: a valid phone, code "123" and password "abcdef" keep the button disabled
            // because the code has 3 characters, fewer than 4; typing a fourth character enables
            // it.
            confirmTv.setEnabled(IdnoUtil.isMobilePhone(phoneNum) && verifyCode.length() >= 4 && passWord.length() >= 6);
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * Runs for 60,000 ms, ticking each 1,000 ms, and drives the resend lockout started after a
     * code is sent successfully.
     */
    private final CountDownTimer timer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            getVerifyCodeTv.setTextColor(getResources().getColor(R.color.color_9999999));
            // Integer division turns the remaining milliseconds into whole seconds, so 59,400 ms
            // left shows "59s".
            getVerifyCodeTv.setText(millisUntilFinished / 1000 + "s");
        }

        @Override
        public void onFinish() {
            // Undoes the lock set in onSuccess and restores the label; the phone is re-read so the
            // colour matches what the field holds now, not what it held when the countdown began.
            getVerifyCodeTv.setClickable(true);
            getVerifyCodeTv.setText(getString(R.string.text_get_verify_code));
            phoneNum = phoneEt.getText().toString();
            if (IdnoUtil.isMobilePhone(phoneNum)) {
                getVerifyCodeTv.setTextColor(getResources().getColor(R.color.color_f25449));
            } else {
                getVerifyCodeTv.setTextColor(getResources().getColor(R.color.color_9999999));
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);
    }

    @Override
    public void initData() {

    }

    @Override
    public void configViews() {
        titleLayout.getTitleTv().setText(R.string.text_find_password);
        // Creates the presenter here, before bindEvent attaches the listeners whose clicks call
        // mPresenter.
        initPresenter(new UserInfoPresenter(this));
    }

    @Override
    public void bindEvent() {
        titleLayout.getLeftLayoutBtn().setOnClickListener(this);
        confirmTv.setOnClickListener(this);
        getVerifyCodeTv.setOnClickListener(this);
        // All three fields share the one watcher instance declared above.
        phoneEt.addTextChangedListener(textWatcher);
        verifyCodeEt.addTextChangedListener(textWatcher);
        passwordEt.addTextChangedListener(textWatcher);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_image_iv:
                finish();
                break;
            case R.id.get_verify_code_tv:
                phoneNum = phoneEt.getText().toString();
                // A fresh base map from AbsHashParams, filled with the phone and the fixed pType
                // value; it is only sent if the number passes the mobile check, otherwise a toast
                // asks for a correct number.
                Map<String, String> codeParams = AbsHashParams.getMap();
                codeParams.put("mob", phoneNum);
                codeParams.put("pType", "3");
                if (IdnoUtil.isMobilePhone(phoneNum)) {
                    mPresenter.getVerifyCode(codeParams);
                } else {
                    ToastUtils.showToast(R.string.text_input_true_phone);
                }
                break;
            case R.id.confirm_tv:
                // Re-reads every field so the request carries the current text and not values left
                // from an earlier edit.
                phoneNum = phoneEt.getText().toString();
                verifyCode = verifyCodeEt.getText().toString();
                passWord = passwordEt.getText().toString();
                Map<String, String> params = AbsHashParams.getMap();
                params.put("mob", phoneNum);
                params.put("mobKey", verifyCode);
                params.put("pwd", passWord);
                mPresenter.findPassWord(params);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            // Cancelling stops further ticks and onFinish, which would otherwise keep updating the
            // code button after the screen is gone.
            timer.cancel();
        }
    }

    @Override
    public void hideLoading() {
        dismissDialog();
    }

    @Override
    public void showLoading() {
        showDialog();
    }

    @Override
    public <T> void onSuccess(T data, int request) {
        // The branch for request 6 reports success, returns RESULT_OK to the caller and closes;
        // the branch for request 1 confirms the code was sent and begins the countdown. Any other
        // code is ignored.
        switch (request) {
            case 6:
                ToastUtils.showToast(R.string.text_find_password_success);
                setResult(RESULT_OK);
                finish();
                break;
            case 1:
                ToastUtils.showToast(R.string.text_verify_success);
                // Made unclickable for the countdown; onFinish makes it clickable again.
                getVerifyCodeTv.setClickable(false);
                timer.start();
                break;
        }
    }

    @Override
    public void onFailStatus(int status, int type) {

    }
}
