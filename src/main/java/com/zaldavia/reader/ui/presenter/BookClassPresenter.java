/*
 * Loads the category collection and the filtered book lists for the category screens. Both
 * requests run on an io thread, come back on the main thread, and go to the view's shared
 * onSuccess with a type code that tells them apart. A failed answer becomes a toast of its
 * message. Only the list request calls the view's onCompleted when its stream ends.
 */
package com.zaldavia.reader.ui.presenter;

import com.zaldavia.dev.libs.base.callback.SimpleMyCallBack;
import com.zaldavia.dev.libs.base.exception.HttpExceptionEntity;
import com.zaldavia.dev.libs.base.rx.RxPresenter;
import com.zaldavia.dev.libs.utils.ToastUtils;
import com.zaldavia.reader.api.BookApi;
import com.zaldavia.reader.bean.ClassifyEntity;
import com.zaldavia.reader.bean.ClassifyListEntity;
import com.zaldavia.reader.ui.contract.BookClassContract;

import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Type 0 carries the category collection's data, type 1 the whole filtered list entity (its total
 * drives paging).
 */
public class BookClassPresenter extends RxPresenter<BookClassContract.View> implements BookClassContract.Presenter {
    public BookClassPresenter(BookClassContract.View view) {
        super(view);
    }

    @Override
    public void getBookClass(Map<String, String> param) {
        mView.showLoading();
        addSubscribe(BookApi.getInstance()
                .getBookClass(param)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<ClassifyEntity>() {
                    @Override
                    public void onError(HttpExceptionEntity e) {
                        // This request has no onCompleted override, so it never calls the view's
                        // onCompleted.
                        super.onError(e);
                    }

                    @Override
                    public void onNext(ClassifyEntity entity) {
                        if (entity.isSuccess()) {
                            // Only the data part is passed, under type 0.
                            mView.onSuccess(entity.getData(), 0);
                        } else {
                            ToastUtils.showToast(entity.getMessage());
                        }
                    }
                })));
    }

    @Override
    public void getBookClassList(Map<String, String> param) {
        mView.showLoading();
        addSubscribe(BookApi.getInstance()
                .getBookClassList(param)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<ClassifyListEntity>() {
                    @Override
                    public void onError(HttpExceptionEntity e) {
                        // An error ends the stream without onCompleted, so the view's onCompleted
                        // is skipped for this load.
                        super.onError(e);
                    }

                    @Override
                    public void onNext(ClassifyListEntity entity) {
                        if (entity.isSuccess()) {
                            // The whole entity is passed, under type 1, so the view can read its
                            // total as well as the items.
                            mView.onSuccess(entity, 1);
                        } else {
                            ToastUtils.showToast(entity.getMessage());
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        mView.onCompleted();
                    }
                })));
    }
}
