/*
 * Confirming the form sends a request with only the shared base parameters. On success it shows a
 * cancel-success toast and then runs the form base's own success handling.
 */
package com.zaldavia.reader.ui.activity;

import com.zaldavia.dev.libs.utils.ToastUtils;
import com.zaldavia.reader.R;
import com.zaldavia.reader.bean.base.AbsHashParams;

/**
 * Cancels the monthly auto-payment through cancelMonthlyPay.
 */
public class CancelMonthlyActivity extends UserInfoFormActivity {

    public CancelMonthlyActivity() {
        super(R.layout.activity_cancel_monthly, R.string.text_cancel_monthly);
    }

    @Override
    void confirm() {
        mPresenter.cancelMonthlyPay(AbsHashParams.getMap());
    }

    @Override
    public <T> void onSuccess(T data, int type) {
        ToastUtils.showToast(R.string.text_cancel_success);
        super.onSuccess(data, type);
    }
}
