/*
 * Loads free-page data with one BookApi.getFreePage request on the RxJava IO scheduler, observed
 * on the Android main thread, bracketed by showLoading and mView.onCompleted; success hands
 * getData() to showFreePage, a refusal toasts the server message.
 */
package com.zaldavia.reader.ui.presenter;

import com.zaldavia.dev.libs.base.callback.SimpleMyCallBack;
import com.zaldavia.dev.libs.base.exception.HttpExceptionEntity;
import com.zaldavia.dev.libs.base.rx.RxPresenter;
import com.zaldavia.dev.libs.utils.ToastUtils;
import com.zaldavia.reader.api.BookApi;
import com.zaldavia.reader.bean.ChoiceEntity;
import com.zaldavia.reader.ui.contract.FreePageContract;

import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FreePagePresenter extends RxPresenter<FreePageContract.View> implements FreePageContract.Presenter {
    public FreePagePresenter(FreePageContract.View view) {
        super(view);
    }

    @Override
    public void getFreePage(Map<String, String> map) {
        mView.showLoading();
        // The response type is ChoiceEntity, the same one ChoicePresenter receives from getChoice,
        // so both views are fed the same data shape.
        addSubscribe(BookApi.getInstance()
                .getFreePage(map)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<ChoiceEntity>() {
                    @Override
                    public void onError(HttpExceptionEntity e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(ChoiceEntity entity) {
                        if (entity.isSuccess()) {
                            // Only getData() is passed, as in ChoicePresenter, not the whole
                            // entity.
                            mView.showFreePage(entity.getData());
                        } else {
                            ToastUtils.showToast(entity.getMessage());
                        }
                    }

                    @Override
                    public void onCompleted() {
                        // Super runs first; the view is then told the request ended, after the
                        // data or the toast from onNext.
                        super.onCompleted();
                        mView.onCompleted();
                    }
                })));
    }
}
