/*
 * Requests version information and advert data through BookApi and reports them to a
 * VersionContract.View. Both calls show loading, run on the io scheduler, observe on the main
 * thread and pass their subscription to addSubscribe. Version results go to onSuccess and advert
 * results to onAdvert, so no tag is needed. A body whose isSuccess is false shows its server
 * message as a toast.
 */
package com.zaldavia.reader.ui.presenter;

import com.zaldavia.dev.libs.base.callback.SimpleMyCallBack;
import com.zaldavia.dev.libs.base.exception.HttpExceptionEntity;
import com.zaldavia.dev.libs.base.rx.RxPresenter;
import com.zaldavia.dev.libs.utils.ToastUtils;
import com.zaldavia.reader.api.BookApi;
import com.zaldavia.reader.bean.AdvertEntity;
import com.zaldavia.reader.bean.VersionInfoEntity;
import com.zaldavia.reader.ui.contract.VersionContract;

import java.util.Map;

import retrofit2.http.FieldMap;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Holds no state. The view passed to the constructor goes to RxPresenter.
 */
public class VersionPresenter extends RxPresenter<VersionContract.View> implements VersionContract.Presenter {
    public VersionPresenter(VersionContract.View view) {
        super(view);
    }

    @Override
    public void checkVersion(Map<String, String> params) {
        mView.showLoading();
        // Callbacks are moved to the main thread, so onSuccess and the toast run there.
        addSubscribe(BookApi.getInstance()
                .checkVersion(params)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<VersionInfoEntity>() {
                    @Override
                    public void onError(HttpExceptionEntity e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(VersionInfoEntity entity) {
                        if (entity.isSuccess()) {
                            // A successful response with null data reaches neither onSuccess nor
                            // the toast branch, so after showLoading the view gets no callback
                            // from this presenter in that case.
                            if (entity.getData() != null)
                                mView.onSuccess(entity);
                        } else {
                            ToastUtils.showToast(entity.getMessage());
                        }
                    }
                })));
    }

    @Override
    public void getAdvertUrl(@FieldMap Map<String, String> params) {
        mView.showLoading();
        addSubscribe(BookApi.getInstance()
                .getAdvertUrl(params)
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
                        // Unlike checkVersion, this branch makes no null check on the data, so
                        // onAdvert receives every successful entity.
                        if (entity.isSuccess()) {
                            mView.onAdvert(entity);
                        } else {
                            ToastUtils.showToast(entity.getMessage());
                        }
                    }
                })));
    }
}
