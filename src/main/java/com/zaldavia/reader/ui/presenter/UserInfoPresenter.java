/*
 * Sends account requests through BookApi and reports each outcome to a single
 * UserInfoContract.View. The requests cover registration, logins, verification codes, password and
 * binding changes, profile edits, avatar upload and redemption. Apart from userInsertInterface,
 * every method follows the same path: show loading, build the BookApi call, run it on the RxJava
 * io scheduler, receive the result on the Android main thread, and pass the subscription to
 * addSubscribe. A successful body reaches the view's shared onSuccess with an integer tag from 0
 * to 16 that says which request finished, so tags must stay unique and match what the view
 * expects. A body whose isSuccess is false shows its server message as a toast, and transport
 * errors go to the base callback's onError.
 */
package com.zaldavia.reader.ui.presenter;

import com.zaldavia.dev.libs.base.callback.SimpleMyCallBack;
import com.zaldavia.dev.libs.base.exception.HttpExceptionEntity;
import com.zaldavia.dev.libs.base.rx.RxPresenter;
import com.zaldavia.dev.libs.utils.ToastUtils;
import com.zaldavia.reader.api.BookApi;
import com.zaldavia.reader.bean.FirstLoginEntity;
import com.zaldavia.reader.bean.UserInfoEntity;
import com.zaldavia.reader.bean.base.BaseEntity;
import com.zaldavia.reader.ui.contract.UserInfoContract;

import java.util.Map;

import okhttp3.MultipartBody;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Declares no fields. mView, addSubscribe and newMySubscriber are not declared in this class and
 * come from RxPresenter, so every request reports to the view given to the constructor.
 */
public class UserInfoPresenter extends RxPresenter<UserInfoContract.View> implements UserInfoContract.Presenter {

    /**
     * The view is handed straight to RxPresenter. Nothing else is set up, so a presenter is ready
     * for requests as soon as it is built.
     */
    public UserInfoPresenter(UserInfoContract.View view) {
        super(view);
    }

    @Override
    public void register(Map<String, String> params) {
        // Runs synchronously on the caller's thread, before the request below is even built or
        // subscribed.
        mView.showLoading();
        // subscribeOn runs the request on the io scheduler, and unsubscribeOn also releases it
        // there. observeOn moves onNext and onError to the main thread, so the mView calls and
        // toasts in the callback touch the UI from that thread. The Subscription returned by
        // subscribe is passed to addSubscribe.
        addSubscribe(BookApi.getInstance()
                .register(params)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<UserInfoEntity>() {
                    // Adds nothing to SimpleMyCallBack's error handling. When the request fails
                    // this way, neither onSuccess nor onFailStatus is called for it.
                    @Override
                    public void onError(HttpExceptionEntity e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(UserInfoEntity entity) {
                        // isSuccess chooses between the view callback and a toast. Tag 0
                        // identifies this result, and the whole UserInfoEntity is passed, not its
                        // data.
                        if (entity.isSuccess()) {
                            mView.onSuccess(entity, 0);
                        } else {
                            ToastUtils.showToast(entity.getMessage());
                        }
                    }
                })));
    }

    @Override
    public void getVerifyCode(Map<String, String> params) {
        mView.showLoading();
        addSubscribe(BookApi.getInstance()
                .getVerifyCode(params)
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
                        // On success the view gets tag 1 with the whole entity.
                        if (entity.isSuccess()) {
                            mView.onSuccess(entity, 1);
                        } else {
                            // Only this method and login also tell the view about a rejected
                            // request. onFailStatus receives the server code with the same tag,
                            // and it is called before the toast appears.
                            mView.onFailStatus(entity.getCode(), 1);
                            ToastUtils.showToast(entity.getMessage());
                        }
                    }
                })));
    }

    @Override
    public void login(Map<String, String> params) {
        mView.showLoading();
        addSubscribe(BookApi.getInstance()
                .login(params)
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
                        // Tag 2 is used on both paths, so the view can pair this request's success
                        // in onSuccess with its failure code in onFailStatus.
                        if (entity.isSuccess()) {
                            mView.onSuccess(entity, 2);
                        } else {
                            mView.onFailStatus(entity.getCode(), 2);
                            ToastUtils.showToast(entity.getMessage());
                        }
                    }
                })));
    }

    @Override
    public void getUserInfo(Map<String, String> params) {
        mView.showLoading();
        addSubscribe(BookApi.getInstance()
                .getUserInfo(params)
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
                        // Tag 3. Like register, a rejected body produces only a toast and no
                        // onFailStatus.
                        if (entity.isSuccess()) {
                            mView.onSuccess(entity, 3);
                        } else {
                            ToastUtils.showToast(entity.getMessage());
                        }
                    }
                })));
    }

    @Override
    public void verigyLogin(Map<String, String> params) {
        mView.showLoading();
        addSubscribe(BookApi.getInstance()
                .verifyLogin(params)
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
                        // Tag 4. This calls BookApi.verifyLogin and passes the whole entity.
                        if (entity.isSuccess()) {
                            mView.onSuccess(entity, 4);
                        } else {
                            ToastUtils.showToast(entity.getMessage());
                        }
                    }
                })));
    }

    @Override
    public void thirdLogin(Map<String, String> params) {
        mView.showLoading();
        addSubscribe(BookApi.getInstance()
                .thirdLogin(params)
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
                        // Tag 5, again with the whole UserInfoEntity.
                        if (entity.isSuccess()) {
                            mView.onSuccess(entity, 5);
                        } else {
                            ToastUtils.showToast(entity.getMessage());
                        }
                    }
                })));
    }

    @Override
    public void findPassWord(Map<String, String> params) {
        mView.showLoading();
        addSubscribe(BookApi.getInstance()
                .findPassWord(params)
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
                        // Tag 6 carries a BaseEntity, so the view must not expect user data for
                        // it.
                        if (entity.isSuccess()) {
                            mView.onSuccess(entity, 6);
                        } else {
                            ToastUtils.showToast(entity.getMessage());
                        }
                    }
                })));
    }

    @Override
    public void changePassword(Map<String, String> params) {
        mView.showLoading();
        addSubscribe(BookApi.getInstance()
                .changePassword(params)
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
                        // Tag 7 carries a BaseEntity.
                        if (entity.isSuccess()) {
                            mView.onSuccess(entity, 7);
                        } else {
                            ToastUtils.showToast(entity.getMessage());
                        }
                    }
                })));
    }

    @Override
    public void bindPhone(Map<String, String> params) {
        mView.showLoading();
        addSubscribe(BookApi.getInstance()
                .bindPhone(params)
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
                        // Tag 8 carries a BaseEntity.
                        if (entity.isSuccess()) {
                            mView.onSuccess(entity, 8);
                        } else {
                            ToastUtils.showToast(entity.getMessage());
                        }
                    }
                })));
    }

    @Override
    public void checkBind(Map<String, String> params) {
        mView.showLoading();
        addSubscribe(BookApi.getInstance()
                .checkBind(params)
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
                        // From tag 9 on, some branches pass entity.getData() instead of the
                        // entity. The view must therefore read the payload differently for tags 9,
                        // 11, 12, 13 and 14 than for the whole-entity tags 0–8, 10, 15 and 16.
                        if (entity.isSuccess()) {
                            mView.onSuccess(entity.getData(), 9);
                        } else {
                            ToastUtils.showToast(entity.getMessage());
                        }
                    }
                })));
    }

    @Override
    public void bindAccount(Map<String, String> params) {
        mView.showLoading();
        addSubscribe(BookApi.getInstance()
                .bindAccount(params)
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
                        // Tag 10 passes the whole UserInfoEntity, unlike its neighbours 9 and 11.
                        if (entity.isSuccess()) {
                            mView.onSuccess(entity, 10);
                        } else {
                            ToastUtils.showToast(entity.getMessage());
                        }
                    }
                })));
    }

    @Override
    public void editUserInfo(Map<String, String> params) {
        mView.showLoading();
        addSubscribe(BookApi.getInstance()
                .editUserInfo(params)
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
                        // Tag 11 passes getData(), so the view receives the edited user data
                        // rather than the response wrapper.
                        if (entity.isSuccess()) {
                            mView.onSuccess(entity.getData(), 11);
                        } else {
                            ToastUtils.showToast(entity.getMessage());
                        }
                    }
                })));
    }

    @Override
    public void getActivityStatus(Map<String, String> params) {
        mView.showLoading();
        addSubscribe(BookApi.getInstance()
                .getActivityStatus(params)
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
                        // Tag 12 passes getData() from a UserInfoEntity response.
                        if (entity.isSuccess()) {
                            mView.onSuccess(entity.getData(), 12);
                        } else {
                            ToastUtils.showToast(entity.getMessage());
                        }
                    }
                })));
    }

    /**
     * The only method that takes a MultipartBody.Part. The params and the file part are sent
     * together in one call.
     */
    @Override
    public void uploadAvatar(Map<String, String> params, MultipartBody.Part file) {
        mView.showLoading();
        // Unlike the other requests, this one gets its BookApi instance from getInstance with an
        // explicit base address string rather than the no-argument form.
        addSubscribe(BookApi.getInstance("https://www.reader-host.example/")
                .uploadAvatar(params, file)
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
                            // Tag 13 passes getData().
                            mView.onSuccess(entity.getData(), 13);
                        } else {
                            ToastUtils.showToast(entity.getMessage());
                        }
                    }
                })));
    }

    @Override
    public void firstLogin(Map<String, String> params) {
        mView.showLoading();
        addSubscribe(BookApi.getInstance()
                .firstLogin(params)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<FirstLoginEntity>() {
                    @Override
                    public void onError(HttpExceptionEntity e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(FirstLoginEntity entity) {
                        // The response type is FirstLoginEntity, not UserInfoEntity, and tag 14
                        // delivers its getData() payload.
                        if (entity.isSuccess()) {
                            mView.onSuccess(entity.getData(), 14);
                        } else {
                            ToastUtils.showToast(entity.getMessage());
                        }
                    }
                })));
    }

    @Override
    public void cancelMonthlyPay(Map<String, String> params) {
        mView.showLoading();
        addSubscribe(BookApi.getInstance()
                .cancelMonthlyPay(params)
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
                        // Tag 15 passes the whole BaseEntity.
                        if (entity.isSuccess()) {
                            mView.onSuccess(entity, 15);
                        } else {
                            ToastUtils.showToast(entity.getMessage());
                        }
                    }
                })));
    }

    /**
     * Does not call showLoading, so the view is not put into a loading state for this request.
     */
    @Override
    public void userInsertInterface(Map<String, String> params) {
        // Called before the getInstance call below, so whatever it changes in BookApi is in effect
        // when that instance is obtained with its own base address string.
        BookApi.clearInstanceUrl();
        addSubscribe(BookApi.getInstance("https://sign.api.reader-host.example/")
                .userInsertInterface(params)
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
                        entity.isSuccess();
                    }
                })));
    }

    @Override
    public void redeem(Map<String, String> params) {
        mView.showLoading();
        addSubscribe(BookApi.getInstance()
                .redeem(params)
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
                        // Tag 16 is the highest in use. Another request added here would need a
                        // new tag that the view also handles.
                        if (entity.isSuccess()) {
                            mView.onSuccess(entity, 16);
                        } else {
                            ToastUtils.showToast(entity.getMessage());
                        }
                    }
                })));
    }

}
