/*
 * Backs a dialog that fetches the user's info and buys a special-offer book, each from a
 * caller-supplied parameter map. Both requests show loading first, run on the io scheduler,
 * deliver results on the Android main thread and are registered through addSubscribe. They are
 * independent: neither reads the other's result, and the presenter keeps no state of its own
 * beyond the view.
 */
package com.zaldavia.reader.ui.presenter;

import com.zaldavia.dev.libs.base.callback.SimpleMyCallBack;
import com.zaldavia.dev.libs.base.exception.HttpExceptionEntity;
import com.zaldavia.dev.libs.base.rx.RxPresenter;
import com.zaldavia.dev.libs.utils.ToastUtils;
import com.zaldavia.reader.api.BookApi;
import com.zaldavia.reader.bean.UserInfoEntity;
import com.zaldavia.reader.bean.base.BaseEntity;
import com.zaldavia.reader.ui.contract.SubscribeBookDialogContract;

import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SubscribeBookDialogPresenter extends RxPresenter<SubscribeBookDialogContract.View> implements SubscribeBookDialogContract.Presenter {

    public SubscribeBookDialogPresenter(SubscribeBookDialogContract.View view) {
        super(view);
    }

    @Override
    public void getUserInfo(Map<String, String> map) {
        // This user-info request shows loading before subscribing. The view receives only
        // getData() of a successful reply, and a failed reply is reported by toast alone.
        mView.showLoading();
        addSubscribe(BookApi.getInstance().getUserInfo(map)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<UserInfoEntity>() {
                    @Override
                    public void onError(HttpExceptionEntity e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(UserInfoEntity userInfoEntity) {
                        if (userInfoEntity.isSuccess()) {
                            mView.showUserInfo(userInfoEntity.getData());
                        } else {
                            ToastUtils.showToast(userInfoEntity.getMessage());
                        }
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
                        // The toast runs for both outcomes, after showBuySpecialOfferBook on
                        // success. A failed purchase therefore shows only the server message and
                        // leaves the view's purchase callback uncalled.
                        if (baseEntity.isSuccess()) {
                            mView.showBuySpecialOfferBook();
                        }
                        ToastUtils.showToast(baseEntity.getMessage());
                    }
                }))
        );
    }
}
