/*
 * Presenter for a list screen that loads liked books, loads the user's info and buys a
 * special-offer book, each through one BookApi request run on the RxJava IO scheduler and observed
 * on the Android main thread. All three methods raise the view's loading state before the request,
 * but none overrides onCompleted, so this presenter never calls mView.onCompleted. A refused
 * request is toasted; a successful one goes to the matching view method, except that
 * buySpecialOfferBook toasts the message in both cases.
 */
package com.zaldavia.reader.ui.presenter;

import com.zaldavia.dev.libs.base.callback.SimpleMyCallBack;
import com.zaldavia.dev.libs.base.exception.HttpExceptionEntity;
import com.zaldavia.dev.libs.base.rx.RxPresenter;
import com.zaldavia.dev.libs.utils.ToastUtils;
import com.zaldavia.reader.api.BookApi;
import com.zaldavia.reader.bean.LikeBookEntity;
import com.zaldavia.reader.bean.UserInfoEntity;
import com.zaldavia.reader.bean.base.BaseEntity;
import com.zaldavia.reader.ui.contract.ChoiceListViewContract;

import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ChoiceListViewPresenter extends RxPresenter<ChoiceListViewContract.View> implements ChoiceListViewContract.Presenter {
    public ChoiceListViewPresenter(ChoiceListViewContract.View view) {
        super(view);
    }

    @Override
    public void getLikesBookList(Map<String, String> map) {
        // Raised before the request; the only later view call is showLikesBookList on success.
        mView.showLoading();
        addSubscribe(BookApi.getInstance()
                .getLikesBookList(map)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<LikeBookEntity>() {
                    @Override
                    public void onError(HttpExceptionEntity e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(LikeBookEntity entity) {
                        if (entity.isSuccess()) {
                            // The whole entity is passed, not getData() as getUserInfo below does,
                            // so the view reads the payload out of it itself.
                            mView.showLikesBookList(entity);
                        } else {
                            ToastUtils.showToast(entity.getMessage());
                        }
                    }
                })));
    }

    @Override
    public void getUserInfo(Map<String, String> map) {
        // Unlike BookReadPresenter.getUserInfo, this version shows the loading state first; the
        // success path is otherwise the same.
        mView.showLoading();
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
    public void buySpecialOfferBook(Map<String, String> map) {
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
                        // Being outside the if, the toast fires on success too, right after
                        // showBuySpecialOfferBook, matching BookReadPresenter.buySpecialOfferBook.
                        ToastUtils.showToast(entity.getMessage());
                    }
                })));
    }
}
