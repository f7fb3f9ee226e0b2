/*
 * Presenter for the reading screen, covering the table of contents, book and user details, chapter
 * loading, chapter purchases, auto-subscription and a special-offer purchase. Each method starts
 * one BookApi request on the RxJava IO scheduler, observes it on the Android main thread and
 * registers it with addSubscribe, then forwards getData() of a successful entity to a view method
 * or toasts the server message. getChapterRead and buyChapterRead hit the same endpoint and differ
 * only in which view method receives the result and in the loading state. No handler here
 * overrides onCompleted, so no handler tells the view that a request has ended.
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
import com.zaldavia.reader.bean.UserInfoEntity;
import com.zaldavia.reader.bean.base.BaseEntity;
import com.zaldavia.reader.ui.contract.BookReadContract;

import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * A table of contents that cannot be had ends in showError, since nothing can be read without it.
 * Chapter requests show the loading state only when isChangeSource is set, so neighbour chapters
 * fetched in the background do not put up the dialog.
 */
public class BookReadPresenter extends RxPresenter<BookReadContract.View> implements BookReadContract.Presenter {
    public BookReadPresenter(BookReadContract.View view) {
        super(view);
    }

    @Override
    public void getBookToc(Map<String, String> map) {
        // The two failure paths, a transport error in onError and an unsuccessful entity in
        // onNext, both reach showError, so the view gets an end state whichever way this request
        // fails.
        mView.showLoading();
        addSubscribe(BookApi.getInstance()
                .getBookToc(map)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<BookChaptersEntity>() {
                    @Override
                    public void onError(HttpExceptionEntity e) {
                        super.onError(e);
                        // Called after super so the base handling runs before the screen switches
                        // to its error state.
                        mView.showError();
                    }

                    @Override
                    public void onNext(BookChaptersEntity entity) {
                        if (entity.isSuccess()) {
                            mView.showBookToc(entity.getData());
                        } else {
                            // Toast and showError both fire here: the user sees the server's
                            // reason and the screen is still moved to its error state.
                            ToastUtils.showToast(entity.getMessage());
                            mView.showError();
                        }
                    }
                })));
    }

    @Override
    public void getBookInfo(Map<String, String> map) {
        // Fetched with no loading state, and a refusal only toasts; unlike getBookToc it never
        // calls showError.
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
                })));
    }

    @Override
    public void getUserInfo(Map<String, String> map) {
        // Same pattern as getBookInfo: no loading state, data to showUserInfo on success, toast
        // otherwise.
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
                        if (entity.isSuccess()) {
                            mView.showUserInfo(entity.getData());
                        } else {
                            ToastUtils.showToast(entity.getMessage());
                        }
                    }
                })));
    }

    @Override
    public void getChapterRead(Map<String, String> map, boolean refresh, boolean isChangeSource) {
        // Example: getChapterRead(map, false, false) shows nothing until showChapterRead, while
        // getChapterRead(map, true, true) raises the loading state before the request starts.
        if (isChangeSource) {
            mView.showLoading();
        }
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
                            // refresh is captured from the call and passed back unchanged; the
                            // presenter never reads it, so the view receives the same flag it
                            // asked with.
                            mView.showChapterRead(entity.getData(), refresh);
                        } else {
                            ToastUtils.showToast(entity.getMessage());
                        }
                    }
                })));
    }

    @Override
    public void buyChapterRead(Map<String, String> map) {
        // Same BookApi.getChapterRead endpoint as getChapterRead above, but never shows loading
        // and delivers to showBuyChapterRead, keeping these results apart from showChapterRead.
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
                            mView.showBuyChapterRead(entity.getData());
                        } else {
                            ToastUtils.showToast(entity.getMessage());
                        }
                    }
                })));
    }

    @Override
    public void buyChapter(Map<String, String> map) {
        // Loading is raised before the purchase; showBuyChapter takes no arguments, so on success
        // the view learns only that the purchase went through, not any returned data.
        mView.showLoading();
        addSubscribe(BookApi.getInstance()
                .buyChapter(map)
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
                            mView.showBuyChapter();
                        } else {
                            ToastUtils.showToast(entity.getMessage());
                        }
                    }
                })));
    }

    @Override
    public void autoSubscribe(Map<String, String> map) {
        // Refusals are toasted and success calls no view method, so the view is not told when the
        // request succeeds.
        addSubscribe(BookApi.getInstance()
                .autoSubscribe(map)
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

    @Override
    public void buySpecialOfferBook(Map<String, String> map) {
        // Same request and handling as ChoiceListViewPresenter.buySpecialOfferBook, loading state
        // included.
        mView.showLoading();
        addSubscribe(BookApi.getInstance()
                .buySpecialOfferBook(map)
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
                            mView.showBuySpecialOfferBook();
                        }
                        // The toast is outside the if, so the server message appears on success as
                        // well as on failure; a successful purchase calls showBuySpecialOfferBook
                        // and then toasts the returned message.
                        ToastUtils.showToast(entity.getMessage());
                    }
                })));
    }
}
