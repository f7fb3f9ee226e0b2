/*
 * Fetches the coupon list with one BookApi.getCouponsList request on the RxJava IO scheduler,
 * observed on the Android main thread, with showLoading before it and mView.onCompleted when the
 * stream completes. A successful entity is passed whole to showCouponsList; a refused one only
 * toasts the server message.
 */
package com.zaldavia.reader.ui.presenter;

import android.content.Context;

import com.zaldavia.dev.libs.base.callback.SimpleMyCallBack;
import com.zaldavia.dev.libs.base.exception.HttpExceptionEntity;
import com.zaldavia.dev.libs.base.rx.RxPresenter;
import com.zaldavia.dev.libs.utils.ToastUtils;
import com.zaldavia.reader.api.BookApi;
import com.zaldavia.reader.bean.CouponsListEntity;
import com.zaldavia.reader.ui.contract.CouponsListContract;

import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CouponsListPresenter extends RxPresenter<CouponsListContract.View> implements CouponsListContract.Presenter {
    private Context mContext;

    public CouponsListPresenter(Context context, CouponsListContract.View view) {
        super(view);
        mContext = context;
    }

    @Override
    public void getCouponsList(Map<String, String> map) {
        // Raised before the request so the view is in its loading state while the list is fetched;
        // onCompleted below is the matching end call.
        mView.showLoading();
        addSubscribe(BookApi.getInstance()
                .getCouponsList(map)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<CouponsListEntity>() {
                    @Override
                    public void onError(HttpExceptionEntity e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(CouponsListEntity entity) {
                        if (entity.isSuccess()) {
                            // The entity itself goes to the view, not getData(), so the view
                            // unpacks the list from it.
                            mView.showCouponsList(entity);
                        } else {
                            ToastUtils.showToast(entity.getMessage());
                        }
                    }

                    @Override
                    public void onCompleted() {
                        // Super runs first, then the view is notified; since onCompleted follows
                        // the last onNext, the list or the toast is already shown.
                        super.onCompleted();
                        mView.onCompleted();
                    }
                })));
    }
}
