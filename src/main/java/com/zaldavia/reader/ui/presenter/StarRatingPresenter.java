/*
 * Submits a book rating request from a parameter map and tells the rating view when the server
 * accepts it. The request runs on the io scheduler, and results are observed on the Android main
 * thread.
 */
package com.zaldavia.reader.ui.presenter;

import android.content.Context;

import com.zaldavia.dev.libs.base.callback.SimpleMyCallBack;
import com.zaldavia.dev.libs.base.exception.HttpExceptionEntity;
import com.zaldavia.dev.libs.base.rx.RxPresenter;
import com.zaldavia.dev.libs.utils.ToastUtils;
import com.zaldavia.reader.api.BookApi;
import com.zaldavia.reader.bean.base.BaseEntity;
import com.zaldavia.reader.ui.contract.StarRatingContract;

import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class StarRatingPresenter extends RxPresenter<StarRatingContract.View> implements StarRatingContract.Presenter {
    private Context mContext;
    public StarRatingPresenter(Context context, StarRatingContract.View view) {
        super(view);
        mContext = context;
    }

    @Override
    public void bookIntegral(Map<String, String> map) {
        // Loading is shown before the subscription is made, so it precedes any reply.
        mView.showLoading();
        addSubscribe(BookApi.getInstance().bookIntegral(map).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(newMySubscriber(new SimpleMyCallBack<BaseEntity>() {
            @Override
            public void onError(HttpExceptionEntity e) {
                super.onError(e);
            }

            @Override
            public void onNext(BaseEntity baseEntity) {
                // On success the view is told without a toast. On failure only the server message
                // is toasted, and showBookIntegral is not called.
                if (baseEntity.isSuccess()){
                    mView.showBookIntegral();
                }else {
                    ToastUtils.showToast(baseEntity.getMessage());
                }
            }
        })));
    }
}
