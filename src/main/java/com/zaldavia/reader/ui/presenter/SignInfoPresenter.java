/*
 * Loads sign-in information for a parameter map and reports it to the sign view. The request runs
 * on the io scheduler, results arrive on the Android main thread, and loading is shown before the
 * subscription is passed to addSubscribe.
 */
package com.zaldavia.reader.ui.presenter;

import com.zaldavia.dev.libs.base.callback.SimpleMyCallBack;
import com.zaldavia.dev.libs.base.exception.HttpExceptionEntity;
import com.zaldavia.dev.libs.base.rx.RxPresenter;
import com.zaldavia.dev.libs.utils.ToastUtils;
import com.zaldavia.reader.api.BookApi;
import com.zaldavia.reader.bean.SignInfoEntity;
import com.zaldavia.reader.ui.contract.SignContract;

import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SignInfoPresenter extends RxPresenter<SignContract.View> implements SignContract.Presenter {
    public SignInfoPresenter(SignContract.View view) {
        super(view);
    }

    @Override
    public void getSignList(Map<String, String> map) {
        mView.showLoading();
        addSubscribe(BookApi.getInstance().getSignList(map)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<SignInfoEntity>() {
                    @Override
                    public void onError(HttpExceptionEntity e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(SignInfoEntity signInfoEntity) {
                        // A successful reply is passed whole to onSuccess, not just its data; a
                        // failed one only shows the server message as a toast, and the view gets
                        // no callback.
                        if (signInfoEntity.isSuccess()){
                            mView.onSuccess(signInfoEntity);
                        }else {
                            ToastUtils.showToast(signInfoEntity.getMessage());
                        }
                    }
                }))
        );
    }
}
