/*
 * Drives a special-offer book screen through three separate requests: the user's info, the list of
 * special-offer books, and buying one of them. Each builds its request from the caller's parameter
 * map, runs it on RxJava's io scheduler, observes the result on the Android main thread and hands
 * the subscription to addSubscribe. Successful replies go to a matching view method, and failures
 * surface as a toast with the server message. The presenter keeps no state of its own beyond the
 * view.
 */
package com.zaldavia.reader.ui.presenter;

import com.zaldavia.dev.libs.base.callback.SimpleMyCallBack;
import com.zaldavia.dev.libs.base.exception.HttpExceptionEntity;
import com.zaldavia.dev.libs.base.rx.RxPresenter;
import com.zaldavia.dev.libs.utils.ToastUtils;
import com.zaldavia.reader.api.BookApi;
import com.zaldavia.reader.bean.SpecialOfferBookEntity;
import com.zaldavia.reader.bean.UserInfoEntity;
import com.zaldavia.reader.bean.base.BaseEntity;
import com.zaldavia.reader.ui.contract.SpecialOfferBookListContract;

import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SpecialOfferBookListPresenter extends RxPresenter<SpecialOfferBookListContract.View> implements SpecialOfferBookListContract.Presenter {
    public SpecialOfferBookListPresenter(SpecialOfferBookListContract.View view) {
        super(view);
    }

    @Override
    public void getUserInfo(Map<String, String> map) {
        // Unlike the list and purchase requests, this one does not call showLoading first. A
        // successful reply passes only getData() to the view.
        addSubscribe(BookApi.getInstance().getUserInfo(map).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(newMySubscriber(new SimpleMyCallBack<UserInfoEntity>() {
            @Override
            public void onError(HttpExceptionEntity e) {
                super.onError(e);
            }

            @Override
            public void onNext(UserInfoEntity userInfoEntity) {
                if (userInfoEntity.isSuccess()){
                    mView.showUserInfo(userInfoEntity.getData());
                }else {
                    ToastUtils.showToast(userInfoEntity.getMessage());
                }
            }
        })));
    }

    @Override
    public void getSpecialOfferBookList(Map<String, String> map) {
        mView.showLoading();
        addSubscribe(BookApi.getInstance().getSpecialOfferBookList(map)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<SpecialOfferBookEntity>() {
                    @Override
                    public void onError(HttpExceptionEntity e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(SpecialOfferBookEntity specialOfferBookEntity) {
                        if (specialOfferBookEntity.isSuccess()) {
                            // The server's total is passed alongside the data list rather than
                            // being taken from the list size.
                            mView.showSpecialOfferBookList(specialOfferBookEntity.getTotal(),specialOfferBookEntity.getData());
                        } else {
                            ToastUtils.showToast(specialOfferBookEntity.getMessage());
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // The view's onCompleted runs after the base callback's own completion
                        // handling, and only the list request does this.
                        mView.onCompleted();
                    }
                }))
        );
    }

    @Override
    public void buySpecialOfferBook(Map<String, String> map) {
        mView.showLoading();
        addSubscribe(BookApi.getInstance().buySpecialOfferBook(map)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<BaseEntity>() {
                @Override
                public void onError(HttpExceptionEntity e) {
                    super.onError(e);
                }

                @Override
                public void onNext(BaseEntity baseEntity) {
                    // The success callback fires before the toast, and the toast is shown whether
                    // or not the purchase succeeded, so a successful purchase also displays the
                    // server message.
                    if (baseEntity.isSuccess()){
                        mView.showBuySpecialOfferBook();
                    }
                    ToastUtils.showToast(baseEntity.getMessage());
                }
            }))
        );

    }
}
