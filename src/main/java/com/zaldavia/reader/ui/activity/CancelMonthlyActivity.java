package com.zaldavia.reader.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.zaldavia.dev.libs.base.activity.BaseActivity;
import com.zaldavia.dev.libs.utils.ToastUtils;
import com.zaldavia.dev.libs.views.TitleLayout;
import com.zaldavia.reader.R;
import com.zaldavia.reader.bean.base.AbsHashParams;
import com.zaldavia.reader.ui.contract.UserInfoContract;
import com.zaldavia.reader.ui.presenter.UserInfoPresenter;

/**
 * Cancels the monthly auto-payment through cancelMonthlyPay.
 */
public class CancelMonthlyActivity extends BaseActivity<UserInfoPresenter> implements UserInfoContract.View, View.OnClickListener {

    private TitleLayout titleLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cancel_monthly);
    }

    @Override
    public void configViews() {
        titleLayout = findViewById(R.id.title_layout);
        titleLayout.getTitleTv().setText(R.string.text_cancel_monthly);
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
                mPresenter.cancelMonthlyPay(AbsHashParams.getMap());
                break;
        }
    }

    @Override
    public <T> void onSuccess(T data, int type) {
        ToastUtils.showToast(R.string.text_cancel_success);
        setResult(RESULT_OK);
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
