package com.zaldavia.reader.ui.activity;

import android.os.Bundle;

import com.google.gson.Gson;
import com.zaldavia.dev.libs.base.Constant;
import com.zaldavia.dev.libs.base.activity.BaseActivity;
import com.zaldavia.dev.libs.base.entity.BaseEntity;
import com.zaldavia.dev.libs.base.eventbus.MessageEvent;
import com.zaldavia.dev.libs.utils.ToastUtils;
import com.zaldavia.reader.R;
import com.zaldavia.reader.api.BookApi;
import com.zaldavia.reader.bean.base.AbsHashParams;

import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

/**
 * 支付: sends the order the recharge screens hand over (extras payType, totalMoney, auth_id, and
 * action, isMonthly/monthly, dcid when given) to the payment gateway. Only a paid answer posts
 * "RechargeSuccess" and returns RESULT_OK; any other answer shows its message and returns
 * RESULT_CANCELED. No coins or VIP are granted here: the server's balance is what the screens
 * read back.
 */
public class RechargeDialogActivity extends BaseActivity {

    private Subscription subscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge_dialog);
    }

    @Override
    public void configViews() {
    }

    @Override
    public void initData() {
        Bundle extras = getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();
        // the gateway's host follows the reader.api setting like BookApi's
        String api = System.getProperty("reader.api");
        HttpUrl.Builder url = HttpUrl.get(api == null ? Constant.API_RECHARGE : api + "pay/app/gateway").newBuilder();
        Map<String, String> params = AbsHashParams.getMap();
        for (String key : extras.keySet()) {
            params.put(key, String.valueOf(extras.get(key)));
        }
        for (Map.Entry<String, String> param : params.entrySet()) {
            url.addQueryParameter(param.getKey(), param.getValue());
        }
        Request request = new Request.Builder().url(url.build()).build();
        subscription = Observable.fromCallable(() -> {
            try (Response response = BookApi.initOkHttpClient().newCall(request).execute()) {
                ResponseBody body = response.body();
                return new Gson().fromJson(body == null ? "" : body.string(), BaseEntity.class);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showPayResult, e -> showPayResult(null));
    }

    private void showPayResult(BaseEntity entity) {
        if (entity != null && entity.isSuccess()) {
            EventBus.getDefault().post(new MessageEvent("RechargeSuccess"));
            setResult(RESULT_OK);
        } else {
            ToastUtils.showToast(entity == null || entity.getMessage() == null
                    ? getString(R.string.member_pay_failed) : entity.getMessage());
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    @Override
    public void bindEvent() {
    }

    @Override
    protected void onDestroy() {
        if (subscription != null) {
            subscription.unsubscribe();
        }
        super.onDestroy();
    }
}
