/*
 * Fetches the advert configuration for one view. getAdvertConfig shows the view's loading state
 * and runs BookApi's request on the io scheduler. It delivers the response on the Android main
 * thread. A successful entity's data goes to showAdvertConfig, a refused one becomes a toast of
 * the server message, and transport errors go to SimpleMyCallBack's own onError.
 */
package com.zaldavia.reader.ui.presenter;

import com.zaldavia.dev.libs.base.callback.SimpleMyCallBack;
import com.zaldavia.dev.libs.base.exception.HttpExceptionEntity;
import com.zaldavia.dev.libs.base.rx.RxPresenter;
import com.zaldavia.dev.libs.utils.ToastUtils;
import com.zaldavia.reader.api.BookApi;
import com.zaldavia.reader.bean.AdvertEntity;
import com.zaldavia.reader.ui.contract.GetAdvertContract;

import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Every success reaches the view, also one without data: the views treat a null config as "no
 * advert".
 */
public class GetAdvertPresenter extends RxPresenter<GetAdvertContract.View> implements GetAdvertContract.Presenter {
    /**
     * RxPresenter keeps the view passed here; the callbacks below read it back as mView.
     */
    public GetAdvertPresenter(GetAdvertContract.View view) {
        super(view);
    }

    @Override
    public void getAdvertConfig(Map<String, String> map) {
        // This runs on the caller's thread before the request is subscribed, so the loading state
        // is already set when any result arrives.
        mView.showLoading();
        // addSubscribe hands the subscription to RxPresenter. subscribeOn(io) keeps the network
        // call off the UI thread, and observeOn(mainThread) lets onNext touch views safely.
        addSubscribe(BookApi.getInstance()
                .getAdvertConfig(map)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<AdvertEntity>() {
                    @Override
                    public void onError(HttpExceptionEntity e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(AdvertEntity entity) {
                        // The view is called only when the server flags success; any other reply
                        // is shown to the user as the server's message.
                        if (entity.isSuccess()) {
                            mView.showAdvertConfig(entity.getData());
                        } else {
                            ToastUtils.showToast(entity.getMessage());
                        }
                    }
                })));
    }
}
