/*
 * Fetches the user's payment and subscription record lists through BookApi and delivers them to a
 * UserRecordContract.View. Results go to the view's onSuccess under tags 0 to 5. Each call shows
 * loading, runs on the io scheduler, observes on the main thread and passes its subscription to
 * addSubscribe. The record queries hand every UserRecordEntity straight to the view without
 * checking isSuccess, so the view receives unsuccessful bodies too. Only delAutoSubRecord checks
 * isSuccess, and on failure it shows the server message as a toast instead.
 */
package com.zaldavia.reader.ui.presenter;

import com.zaldavia.dev.libs.base.callback.SimpleMyCallBack;
import com.zaldavia.dev.libs.base.exception.HttpExceptionEntity;
import com.zaldavia.dev.libs.base.rx.RxPresenter;
import com.zaldavia.dev.libs.utils.ToastUtils;
import com.zaldavia.reader.api.BookApi;
import com.zaldavia.reader.bean.UserRecordEntity;
import com.zaldavia.reader.bean.base.BaseEntity;
import com.zaldavia.reader.ui.contract.UserRecordContract;

import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Holds no state. The view passed to the constructor goes to RxPresenter, and that is the mView
 * every callback below reports to.
 */
public class UserRecordPresenter extends RxPresenter<UserRecordContract.View> implements UserRecordContract.Presenter {
    public UserRecordPresenter(UserRecordContract.View view) {
        super(view);
    }

    @Override
    public void getPayRecord(Map<String, String> params) {
        // Runs on the caller's thread before the request is built.
        mView.showLoading();
        // The request runs on the io scheduler, and its callbacks are moved to the main thread so
        // the view is updated there.
        addSubscribe(BookApi.getInstance()
                .getPayRecord(params)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<UserRecordEntity>() {
                    // Defers to SimpleMyCallBack. A transport or parse failure reaches neither
                    // onSuccess nor a toast from this class.
                    @Override
                    public void onError(HttpExceptionEntity e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(UserRecordEntity entity) {
                        // Tag 0. The entity is passed whether or not the server marked it
                        // successful, so any status check falls to the view.
                        mView.onSuccess(entity, 0);
                    }
                })));
    }

    @Override
    public void getSubRecord(Map<String, String> params) {
        mView.showLoading();
        addSubscribe(BookApi.getInstance()
                .getSubRecord(params)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<UserRecordEntity>() {
                    @Override
                    public void onError(HttpExceptionEntity e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(UserRecordEntity entity) {
                        // Tag 1, passed through unchecked like tag 0.
                        mView.onSuccess(entity, 1);
                    }
                })));
    }

    @Override
    public void getAutoSubRecord(Map<String, String> params) {
        mView.showLoading();
        addSubscribe(BookApi.getInstance()
                .getAutoSubRecord(params)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<UserRecordEntity>() {
                    @Override
                    public void onError(HttpExceptionEntity e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(UserRecordEntity entity) {
                        // Tag 2, passed through unchecked.
                        mView.onSuccess(entity, 2);
                    }
                })));
    }

    @Override
    public void delAutoSubRecord(Map<String, String> params) {
        mView.showLoading();
        addSubscribe(BookApi.getInstance()
                .delAutoSubRecord(params)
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
                        // The only method here with a status check, because the response is a
                        // BaseEntity with no record data. Tag 3 is reported only on success.
                        if (entity.isSuccess()) {
                            mView.onSuccess(entity, 3);
                        } else {
                            ToastUtils.showToast(entity.getMessage());
                        }
                    }
                })));
    }

    @Override
    public void getSubRecordDetail(Map<String, String> params) {
        mView.showLoading();
        addSubscribe(BookApi.getInstance()
                .getSubRecordDetail(params)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<UserRecordEntity>() {
                    @Override
                    public void onError(HttpExceptionEntity e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(UserRecordEntity entity) {
                        // Tag 4 carries the detail records, again without an isSuccess check.
                        mView.onSuccess(entity, 4);
                    }
                })));
    }

    @Override
    public void getSpecialSubRecord(Map<String, String> params) {
        mView.showLoading();
        addSubscribe(BookApi.getInstance()
                .getSpecialSubRecord(params)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<UserRecordEntity>() {
                    @Override
                    public void onError(HttpExceptionEntity e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(UserRecordEntity entity) {
                        // Tag 5 is the highest tag this view receives.
                        mView.onSuccess(entity, 5);
                    }
                })));
    }
}
