/*
 * Requests a user's consumption data for a dialog, using the caller's parameter map, and shows the
 * result in the view. The call goes out on RxJava's io scheduler, its reply is observed on the
 * Android main thread, and the subscription is handed to addSubscribe after loading is shown.
 */
package com.zaldavia.reader.ui.presenter;

import android.content.Context;

import com.zaldavia.dev.libs.base.callback.SimpleMyCallBack;
import com.zaldavia.dev.libs.base.exception.HttpExceptionEntity;
import com.zaldavia.dev.libs.base.rx.RxPresenter;
import com.zaldavia.dev.libs.utils.ToastUtils;
import com.zaldavia.reader.api.BookApi;
import com.zaldavia.reader.bean.UserConsumeEntity;
import com.zaldavia.reader.ui.contract.UserConsumeDialogContract;

import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UserConsumeDialogPresenter extends RxPresenter<UserConsumeDialogContract.View> implements UserConsumeDialogContract.Presenter {
    private Context mContext;

    public UserConsumeDialogPresenter(Context context, UserConsumeDialogContract.View view) {
        super(view);
        mContext = context;
    }

    @Override
    public void getUserConsumeData(Map<String, String> map) {
        mView.showLoading();
        addSubscribe(BookApi.getInstance().userConsumeData(map)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<UserConsumeEntity>(){
                    @Override
                    public void onError(HttpExceptionEntity e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(UserConsumeEntity userConsumeEntity) {
                        // Success passes only getData() to showUserConsumeInfo. A failed reply
                        // shows the server message as a toast, and the view method is not called.
                        if (userConsumeEntity.isSuccess()) {
                            mView.showUserConsumeInfo(userConsumeEntity.getData());
                        } else {
                            ToastUtils.showToast(userConsumeEntity.getMessage());
                        }
                    }
                }))
        );
    }
}
