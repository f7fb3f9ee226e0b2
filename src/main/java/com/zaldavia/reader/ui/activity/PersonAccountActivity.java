/*
 * Shows the signed-in user's account balances and opens the payment, subscription,
 * auto-subscription, special-subscription and recharge screens. onCreate sets the layout,
 * configViews creates the presenter, and initData asks it for user info. The presenter answers
 * through onSuccess, which keeps the response and fills the three amount views. When the recharge
 * or subscription-record screen returns RESULT_OK, the same request is sent again and RESULT_OK is
 * passed on to this activity's caller. The loading callbacks map onto the base class's dialog.
 */
package com.zaldavia.reader.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.zaldavia.dev.libs.base.Constant;
import com.zaldavia.dev.libs.base.activity.BaseActivity;
import com.zaldavia.reader.R;
import com.zaldavia.reader.bean.UserInfo;
import com.zaldavia.reader.bean.UserInfoEntity;
import com.zaldavia.reader.bean.base.AbsHashParams;
import com.zaldavia.reader.ui.contract.UserInfoContract;
import com.zaldavia.reader.ui.presenter.UserInfoPresenter;

import java.util.Map;

public class PersonAccountActivity extends BaseActivity<UserInfoPresenter> implements UserInfoContract.View, View.OnClickListener {

    @BindView(R.id.zaldavia_money_tv)
    TextView zaldaviaMoneyTv;
    @BindView(R.id.read_money_tv)
    TextView readMoneyTv;
    @BindView(R.id.pay_record_rl)
    RelativeLayout payRecordRl;
    @BindView(R.id.sub_record_rl)
    LinearLayout subRecordRl;
    @BindView(R.id.auto_sub_rl)
    RelativeLayout autoSubRl;
    @BindView(R.id.pay_tv)
    TextView payTv;
    @BindView(R.id.integral_money_tv)
    TextView integralMoneyTv;
    @BindView(R.id.special_sub_rl)
    RelativeLayout specialSubRl;

    /**
     * Latest user info from onSuccess. It is null until the first success, and the pay-record
     * click reads it to pass balances along.
     */
    private UserInfo userInfo;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Both result branches refetch and set RESULT_OK so whoever opened this screen also learns
        // that balances may have changed. Other request codes or non-OK results only reach super.
        if (requestCode == Constant.REQUEST_RECHARGE) {
            if (resultCode == RESULT_OK) {
                Map<String, String> params = AbsHashParams.getMap();
                mPresenter.getUserInfo(params);
                setResult(RESULT_OK);
            }
        }else if(requestCode == Constant.REQUEST_SUB_RECORD){
            if (resultCode == RESULT_OK) {
                Map<String, String> params = AbsHashParams.getMap();
                mPresenter.getUserInfo(params);
                setResult(RESULT_OK);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_account);
    }

    @Override
    public void configViews() {
        // mPresenter is used by initData and onActivityResult, so this must run before them or
        // those calls hit a null presenter.
        initPresenter(new UserInfoPresenter(this));
    }

    @Override
    public void initData() {
        Map<String, String> params = AbsHashParams.getMap();
        mPresenter.getUserInfo(params);
    }

    @Override
    public void bindEvent() {
        payRecordRl.setOnClickListener(this);
        subRecordRl.setOnClickListener(this);
        autoSubRl.setOnClickListener(this);
        payTv.setOnClickListener(this);
        specialSubRl.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.pay_record_rl:
                Bundle bundle = new Bundle();
                // Before the first successful load the bundle goes out empty, so PayRecordActivity
                // then receives neither the vipMoney nor the extcredits2 extra.
                if (userInfo != null && userInfo.getData() != null) {
                    bundle.putString("vipMoney", userInfo.getData().getVipMoney());
                    bundle.putString("extcredits2", userInfo.getData().getExtcredits2());
                }
                baseStartActivity(PayRecordActivity.class, bundle);
                break;
            case R.id.sub_record_rl:
                // Started for a result so that a RESULT_OK return goes through the
                // REQUEST_SUB_RECORD branch and reloads the balances.
                baseStartActivityForResult(SubscribeRecordActivity.class, Constant.REQUEST_SUB_RECORD);
                break;
            case R.id.auto_sub_rl:
                baseStartActivity(AutoSubRecordActivity.class);
                break;
            case R.id.pay_tv:
                // Launched with a plain Intent but still for a result. A successful recharge comes
                // back through the REQUEST_RECHARGE branch.
                startActivityForResult(new Intent(mContext,RechargeActivity.class),Constant.REQUEST_RECHARGE);
                break;
            case R.id.special_sub_rl:
                baseStartActivity(SpecialSubRecordActivity.class);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void hideLoading() {
        dismissDialog();
    }

    @Override
    public void showLoading() {
        showDialog();
    }

    /**
     * Failures are ignored, so the amount views keep whatever they last showed.
     */
    @Override
    public void onFailStatus(int status, int loadType) {

    }

    @Override
    public <T> void onSuccess(T response, int loadType) {
        // The cast assumes every response is a UserInfoEntity, whatever loadType says.
        userInfo = ((UserInfoEntity) response).getData();
        if (userInfo != null && userInfo.getData()!=null) {
            zaldaviaMoneyTv.setText(userInfo.getData().getVipMoney());
            readMoneyTv.setText(userInfo.getData().getExtcredits2());
            // The integration string is parsed as a float and truncated toward zero: "12.9" shows
            // 12 and "-3.7" shows -3. Text that is not a number makes parseFloat throw
            // NumberFormatException.
            int integration = (int) Float.parseFloat(userInfo.getIntegration());
            integralMoneyTv.setText(String.valueOf(integration));
        }
    }
}
