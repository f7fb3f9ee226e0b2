/*
 * Presenter for the book detail screen: each public method starts one BookApi request, runs it on
 * the RxJava IO scheduler, delivers the result on the Android main thread and registers the
 * subscription through addSubscribe inherited from RxPresenter. Every response handler follows one
 * rule: if the entity reports success its data goes to the matching view method, otherwise the
 * server message is toasted and the view hears nothing. Only getBookInfo drives the view's loading
 * state, pairing showLoading before the request with mView.onCompleted when the stream completes.
 * The methods share no state beyond the view held in mView, and none depends on another having run
 * first.
 */
package com.zaldavia.reader.ui.presenter;

import com.zaldavia.dev.libs.base.callback.SimpleMyCallBack;
import com.zaldavia.dev.libs.base.exception.HttpExceptionEntity;
import com.zaldavia.dev.libs.base.rx.RxPresenter;
import com.zaldavia.dev.libs.utils.ToastUtils;
import com.zaldavia.reader.api.BookApi;
import com.zaldavia.reader.bean.BookChaptersEntity;
import com.zaldavia.reader.bean.BookDetailEntity;
import com.zaldavia.reader.bean.ChapterReadEntity;
import com.zaldavia.reader.bean.base.BaseEntity;
import com.zaldavia.reader.ui.contract.BookDetailContract;

import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Adding to and removing from the server shelf report nothing to the view: the screen has already
 * changed its local shelf, so only a failure is toasted.
 */
public class BookDetailPresenter extends RxPresenter<BookDetailContract.View> implements BookDetailContract.Presenter {
    /**
     * The view is handed to RxPresenter; the handlers below reach it as mView.
     */
    public BookDetailPresenter(BookDetailContract.View view) {
        super(view);
    }

    @Override
    public void getBookToc(Map<String, String> map) {
        // The contents request starts without showLoading, so the view shows no progress state for
        // it; a successful response's data goes straight to showBookToc.
        addSubscribe(BookApi.getInstance()
                .getBookToc(map)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<BookChaptersEntity>() {
                    // Only delegates to the base callback; any screen-specific error handling
                    // belongs after the super call so the base behaviour is kept.
                    @Override
                    public void onError(HttpExceptionEntity e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(BookChaptersEntity entity) {
                        // An entity that arrives but reports failure reaches onNext, not onError,
                        // so a server-side refusal is reported here by toast.
                        if (entity.isSuccess()) {
                            mView.showBookToc(entity.getData());
                        } else {
                            ToastUtils.showToast(entity.getMessage());
                        }
                    }
                })));
    }

    @Override
    public void getBookInfo(Map<String, String> map) {
        // Shown before the request is built so the loading state is up even if the response comes
        // back at once; onCompleted below hands the end of the request to the view.
        mView.showLoading();
        addSubscribe(BookApi.getInstance()
                .getBookInfo(map)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<BookDetailEntity>() {
                    @Override
                    public void onError(HttpExceptionEntity e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(BookDetailEntity entity) {
                        if (entity.isSuccess()) {
                            mView.showBookDetail(entity.getData());
                        } else {
                            ToastUtils.showToast(entity.getMessage());
                        }
                    }

                    // Keeps the base completion step ahead of the view notification.
                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        mView.onCompleted();
                    }
                })));
    }

    /**
     * Calls the same getBookInfo endpoint with the same map, but shows no loading state, sends no
     * completion, and routes the result to showBookDetail2 together with isBook.
     */
    @Override
    public void getBookInfo2(Map<String, String> map, boolean isBook) {
        addSubscribe(BookApi.getInstance()
                .getBookInfo(map)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<BookDetailEntity>() {
                    @Override
                    public void onError(HttpExceptionEntity e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(BookDetailEntity entity) {
                        if (entity.isSuccess()) {
                            // isBook is captured from the call and returned unchanged, so the view
                            // can tell which request this detail answers; getBookInfo2(map, true)
                            // ends in showBookDetail2(data, true).
                            mView.showBookDetail2(entity.getData(), isBook);
                        } else {
                            ToastUtils.showToast(entity.getMessage());
                        }
                    }
                })));
    }

    @Override
    public void getBookContent(Map<String, String> map) {
        // Content is fetched through BookApi.getChapterRead, the same call BookReadPresenter
        // makes, and goes to showBookContent with no loading state.
        addSubscribe(BookApi.getInstance()
                .getChapterRead(map)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<ChapterReadEntity>() {
                    @Override
                    public void onError(HttpExceptionEntity e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(ChapterReadEntity entity) {
                        if (entity.isSuccess()) {
                            mView.showBookContent(entity.getData());
                        } else {
                            ToastUtils.showToast(entity.getMessage());
                        }
                    }
                })));
    }

    @Override
    public void addBookCase(Map<String, String> map) {
        addSubscribe(BookApi.getInstance()
                .addBookCase(map)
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
                        // onNext has no success branch, so the only visible results are this toast
                        // on a refused request and whatever the base callback does in onError.
                        if (!entity.isSuccess()) {
                            ToastUtils.showToast(entity.getMessage());
                        }
                    }
                })));
    }

    @Override
    public void delBookCase(Map<String, String> map) {
        // Uses BookApi.deleteBook, the same call BookShelfPresenter.deleteBook makes, but without
        // showLoading and without a success callback to the view.
        addSubscribe(BookApi.getInstance()
                .deleteBook(map)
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
                        if (!entity.isSuccess()) {
                            ToastUtils.showToast(entity.getMessage());
                        }
                    }
                })));
    }
}
