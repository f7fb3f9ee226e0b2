/*
 * Fetches FansInfoEntity data through one BookApi.getMoreProp request on the RxJava IO scheduler,
 * observed on the Android main thread, with showLoading before it and mView.onCompleted when the
 * stream completes. A successful entity is passed whole to showMoreProp; a refused one only toasts
 * the server message.
 */
package com.zaldavia.reader.ui.presenter;

import android.content.Context;

import com.zaldavia.dev.libs.base.callback.SimpleMyCallBack;
import com.zaldavia.dev.libs.base.exception.HttpExceptionEntity;
import com.zaldavia.dev.libs.base.rx.RxPresenter;
import com.zaldavia.dev.libs.utils.ToastUtils;
import com.zaldavia.reader.api.BookApi;
import com.zaldavia.reader.bean.FansInfoEntity;
import com.zaldavia.reader.ui.contract.FansListContract;

import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FansListPresenter extends RxPresenter<FansListContract.View> implements FansListContract.Presenter {
    private Context mContext;

    public FansListPresenter(Context context, FansListContract.View view) {
        super(view);
        mContext = context;
    }

    @Override
    public void getMoreProp(Map<String, String> map) {
        // Raised before the request; onCompleted below is the matching call that ends it on the
        // view's side.
        mView.showLoading();
        addSubscribe(BookApi.getInstance()
                .getMoreProp(map)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<FansInfoEntity>() {
                    @Override
                    public void onError(HttpExceptionEntity e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(FansInfoEntity entity) {
                        if (entity.isSuccess()) {
                            // The entity itself is passed, not getData(), so the view reads what
                            // it needs out of it.
                            mView.showMoreProp(entity);
                        } else {
                            ToastUtils.showToast(entity.getMessage());
                        }
                    }

                    @Override
                    public void onCompleted() {
                        // Runs after onNext has delivered the data or the toast, so the view's
                        // end-of-request handling sees the final state.
                        super.onCompleted();
                        mView.onCompleted();
                    }
                })));
    }
}
