/*
 * Backs the reward-the-author dialog with three requests. getUserInfo loads the user data, getProp
 * loads the list of props to give, and saveProp submits a reward. All run on the io scheduler with
 * results on the main thread. Only saveProp sets the loading state and toasts refusals. The other
 * two call the view only on success, with a null check on the reward section. The dialog passed to
 * saveProp is handed back unchanged to showSaveProp when the server accepts.
 */
package com.zaldavia.reader.ui.presenter;

import android.content.Context;

import com.orhanobut.dialogplus.DialogPlus;
import com.zaldavia.dev.libs.base.callback.SimpleMyCallBack;
import com.zaldavia.dev.libs.base.exception.HttpExceptionEntity;
import com.zaldavia.dev.libs.base.rx.RxPresenter;
import com.zaldavia.dev.libs.utils.ToastUtils;
import com.zaldavia.reader.api.BookApi;
import com.zaldavia.reader.bean.UserConsumeEntity;
import com.zaldavia.reader.bean.UserInfoEntity;
import com.zaldavia.reader.bean.base.BaseEntity;
import com.zaldavia.reader.ui.contract.RewardAuthorContract;

import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RewardAuthorPresenter extends RxPresenter<RewardAuthorContract.View> implements RewardAuthorContract.Presenter {
    private Context mContext;

    public RewardAuthorPresenter(Context context, RewardAuthorContract.View view) {
        super(view);
        mContext = context;
    }

    @Override
    public void getUserInfo(Map<String, String> map) {
        // A refused reply calls nothing on the view and shows no toast, so the view keeps whatever
        // user info it already had.
        addSubscribe(BookApi.getInstance().getUserInfo(map).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(newMySubscriber(new SimpleMyCallBack<UserInfoEntity>() {
            @Override
            public void onError(HttpExceptionEntity e) {
                super.onError(e);
            }

            @Override
            public void onNext(UserInfoEntity entity) {
                if (entity.isSuccess()) {
                    mView.showUserInfo(entity.getData());
                }
            }
        })));
    }

    @Override
    public void getProp(Map<String, String> map) {
        // Props are read from the consume entity's reward section, not from the top level of the
        // response.
        addSubscribe(BookApi.getInstance().getProp(map).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(newMySubscriber(new SimpleMyCallBack<UserConsumeEntity>() {
            @Override
            public void onError(HttpExceptionEntity e) {
                super.onError(e);
            }

            @Override
            public void onNext(UserConsumeEntity entity) {
                // The null check on getReward() stops getNewProps from being called on a missing
                // reward section. For example, a success with no reward shows no props. getData()
                // itself is not checked.
                if (entity.isSuccess() && entity.getData().getReward() != null) {
                    mView.showProp(entity.getData().getReward().getNewProps());
                }
            }
        })));
    }

    @Override
    public void saveProp(Map<String, String> map, DialogPlus dialog) {
        // Only the submitting request raises the loading state.
        mView.showLoading();
        addSubscribe(BookApi.getInstance().saveProp(map).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(newMySubscriber(new SimpleMyCallBack<BaseEntity>() {
            @Override
            public void onError(HttpExceptionEntity e) {
                super.onError(e);
            }

            @Override
            public void onNext(BaseEntity entity) {
                // A refused reward (too few coins) only toasts the server's message.
                if (entity.isSuccess()) {
                    // The same DialogPlus given to saveProp is passed back, so the view can act on
                    // the dialog that started the reward.
                    mView.showSaveProp(dialog);
                } else {
                    ToastUtils.showToast(entity.getMessage());
                }
            }
        })));
    }
}
