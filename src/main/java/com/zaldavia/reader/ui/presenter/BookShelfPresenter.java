/*
 * Presenter for the bookshelf screen, loading the server shelf and deleting books from it through
 * BookApi on the RxJava IO scheduler with results observed on the Android main thread. Both
 * requests report to one view method, showBookShelfList, with the second argument telling the view
 * which request answered. A refused request only toasts the server message and calls no view
 * method.
 */
package com.zaldavia.reader.ui.presenter;

import com.zaldavia.dev.libs.base.callback.SimpleMyCallBack;
import com.zaldavia.dev.libs.base.exception.HttpExceptionEntity;
import com.zaldavia.dev.libs.base.rx.RxPresenter;
import com.zaldavia.dev.libs.utils.ToastUtils;
import com.zaldavia.reader.api.BookApi;
import com.zaldavia.reader.bean.RecommendEntity;
import com.zaldavia.reader.bean.base.BaseEntity;
import com.zaldavia.reader.ui.contract.RecommendContract;

import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Type 0 carries the server shelf (the entity's data), type 1 confirms a delete. The shelf is
 * requested from a pool thread, so that request starts without showLoading.
 */
public class BookShelfPresenter extends RxPresenter<RecommendContract.View> implements RecommendContract.Presenter {
    public BookShelfPresenter(RecommendContract.View view) {
        super(view);
    }

    @Override
    public void getBookShelfList(Map<String, String> param) {
        // A refused fetch toasts and does not call the view at all, so whatever the view already
        // shows is left untouched.
        addSubscribe(BookApi.getInstance()
                .getBookCase(param)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<RecommendEntity>() {
                    @Override
                    public void onError(HttpExceptionEntity e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(RecommendEntity entity) {
                        if (entity.isSuccess()) {
                            // Only the entity's data is passed, so the view receives a different
                            // object here than for a delete.
                            mView.showBookShelfList(entity.getData(), 0);
                        } else {
                            ToastUtils.showToast(entity.getMessage());
                        }
                    }
                })));
    }

    @Override
    public void deleteBook(Map<String, String> param) {
        // Loading is shown for a delete, unlike the shelf fetch, and no completion call follows in
        // this class.
        mView.showLoading();
        addSubscribe(BookApi.getInstance()
                .deleteBook(param)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<BaseEntity>() {
                    @Override
                    public void onError(HttpExceptionEntity e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(BaseEntity entity) {
                        if (entity.isSuccess()) {
                            // The whole BaseEntity goes to the same view method, so its declared
                            // parameter type has to accept both this entity and the data passed
                            // for type 0.
                            mView.showBookShelfList(entity, 1);
                        } else {
                            ToastUtils.showToast(entity.getMessage());
                        }
                    }
                })));
    }
}
