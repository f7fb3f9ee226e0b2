/*
 * Feeds the recharge screen two requests: the recharge options and the current user's info. Both
 * run on the io scheduler and deliver on the main thread, and both toast the server message on
 * refusal. Only getMoneyInfo sets the loading state, so refreshing the user's info, for example
 * the balance, happens without it. The two calls are independent, and their results reach separate
 * view methods.
 */
package com.zaldavia.reader.ui.presenter;

import com.zaldavia.dev.libs.base.callback.SimpleMyCallBack;
import com.zaldavia.dev.libs.base.exception.HttpExceptionEntity;
import com.zaldavia.dev.libs.base.rx.RxPresenter;
import com.zaldavia.dev.libs.utils.ToastUtils;
import com.zaldavia.reader.api.BookApi;
import com.zaldavia.reader.bean.NewRechargeInfoEntity;
import com.zaldavia.reader.bean.UserInfoEntity;
import com.zaldavia.reader.ui.contract.RechargeContract;

import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RechargePresenter extends RxPresenter<RechargeContract.View> implements RechargeContract.Presenter {
    public RechargePresenter(RechargeContract.View view) {
        super(view);
    }

    @Override
    public void getMoneyInfo(Map<String, String> map) {
        // The loading state covers only the recharge-options request.
        mView.showLoading();
        addSubscribe(BookApi.getInstance()
                .getMoneyInfo(map)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<NewRechargeInfoEntity>() {
                    @Override
                    public void onError(HttpExceptionEntity e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(NewRechargeInfoEntity entity) {
                        // showMoneyInfo receives only the data part of the NewRechargeInfoEntity.
                        if (entity.isSuccess()) {
                            mView.showMoneyInfo(entity.getData());
                        } else {
                            ToastUtils.showToast(entity.getMessage());
                        }
                    }
                })));
    }

    @Override
    public void getUserInfo(Map<String, String> map) {
        // This request has no showLoading call, so it can refresh the user's info while the
        // options are still loading.
        addSubscribe(BookApi.getInstance()
                .getUserInfo(map)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<UserInfoEntity>() {
                    @Override
                    public void onError(HttpExceptionEntity e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(UserInfoEntity entity) {
                        // On success, showUserInfo gets the user data. On refusal, the server
                        // message is toasted and the view keeps what it had.
                        if (entity.isSuccess()) {
                            mView.showUserInfo(entity.getData());
                        } else {
                            ToastUtils.showToast(entity.getMessage());
                        }
                    }
                })));
    }
}
