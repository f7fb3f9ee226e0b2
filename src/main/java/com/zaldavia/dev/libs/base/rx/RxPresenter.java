/*
 * Base presenter that holds a view reference and collects RxJava 1 subscriptions in one
 * CompositeSubscription so they can be cancelled together. Subclasses register each request with
 * addSubscribe and subscribe it with the Subscriber from newMySubscriber. That Subscriber hides
 * the view's loading state, turns failures into toasts and forwards results to a SimpleMyCallBack.
 * unSubscribe cancels everything at once, and a later addSubscribe starts a new composite.
 */
package com.zaldavia.dev.libs.base.rx;

import android.net.ParseException;
import android.text.TextUtils;

import com.example.libcore.R;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.zaldavia.dev.libs.base.callback.SimpleMyCallBack;
import com.zaldavia.dev.libs.base.entity.BaseEntity;
import com.zaldavia.dev.libs.base.exception.HttpExceptionEntity;
import com.zaldavia.dev.libs.base.exception.ResultException;
import com.zaldavia.dev.libs.utils.AppUtils;
import com.zaldavia.dev.libs.utils.NetworkUtils;
import com.zaldavia.dev.libs.utils.SharedPreferencesUtil;
import com.zaldavia.dev.libs.utils.ToastUtils;

import java.io.IOException;
import java.net.SocketTimeoutException;

import org.json.JSONException;

import retrofit2.adapter.rxjava.HttpException;

import rx.Subscriber;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * presenter基类
 */
public class RxPresenter<T extends BaseContract.BaseView> {
    protected T mView;
    protected CompositeSubscription mCompositeSubscription = new CompositeSubscription();

    /**
     * 构造方法
     */
    public RxPresenter() {
    }

    /**
     * 构造方法
     *
     * @param view view层
     */
    public RxPresenter(T view) {
        this.mView = view;
    }

    /**
     * 取消绑定
     */
    public void unSubscribe() {
        if (mCompositeSubscription != null) {
            mCompositeSubscription.unsubscribe();
        }
    }


    protected <E> Subscriber newMySubscriber(final SimpleMyCallBack callback) {
        return new Subscriber<E>() {
            @Override
            public void onCompleted() {
                if (mView != null) {
                    mView.hideLoading();
                }
                // The view's loading indicator is hidden before the callback runs, so the callback
                // can show it again for a follow-up request.
                callback.onCompleted();
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                try {
                    if (e instanceof HttpException) {
                        HttpException exception = (HttpException) e;
                        int code = exception.code();
                        // 401 and 403 show the permission message; any other HTTP status, e.g.
                        // 500, shows the generic network error.
                        if (code == 401 || code == 403) {
                            //没有权限
                            ToastUtils.showLongToast(AppUtils.getAppContext().getString(R.string.permission_error));
                        } else {
                            ToastUtils.showLongToast(AppUtils.getAppContext().getString(R.string.network_error));
                        }
                    } else if (e instanceof ResultException) {
                        ResultException exception = (ResultException) e;
                        String string = "";
                        try {
                            // The error body is read as JSON into HttpExceptionEntity. The toast
                            // and callback.onError happen only when it parses to an object with a
                            // non-null resultType, and read or parse failures are only logged.
                            string = exception.response().errorBody().string();
                            Gson gson = new Gson();
                            HttpExceptionEntity exceptionEntity = gson.fromJson(string, HttpExceptionEntity.class);
                            if (exceptionEntity != null) {
                                if (exceptionEntity.getResultType() != null) {
                                    ToastUtils.showToast(exceptionEntity.getResultType());
                                    callback.onError(exceptionEntity);
                                }
                            }
                        } catch (IOException | JsonParseException e1) {
                            e1.printStackTrace();
                        }
                    } else if (e instanceof JsonParseException || e instanceof JSONException
                            || e instanceof ParseException) {
                        //解析错误
                        ToastUtils.showLongToast(AppUtils.getAppContext().getString(R.string.data_parse_error));
                    } else if (e instanceof SocketTimeoutException) {
                        //网络错误
                        ToastUtils.showLongToast(AppUtils.getAppContext().getString(R.string.network_error_1));
                    } else if (!NetworkUtils.isAvailable(AppUtils.getAppContext())) {
                        //网络未连接
                        ToastUtils.showLongToast(AppUtils.getAppContext().getString(R.string.network_not_connect));
                    }
                    // Reached after any branch above; an error that matches none of the checks
                    // while the network is connected shows no toast but still hides loading.
                    if (mView != null) {
                        mView.hideLoading();
                    }
                } catch (Exception e1) {
                    // A failure inside the handling itself, e.g. a NullPointerException from a
                    // null errorBody, is logged and swallowed so onError does not throw back into
                    // RxJava; hideLoading is skipped in that case.
                    e1.printStackTrace();
                }
            }

            @Override
            public void onNext(E bean) {
                // Results arriving after unSubscribe are dropped before they reach the view or the
                // callback.
                if (mCompositeSubscription.isUnsubscribed()) {
                    return;
                }
                if (mView != null) {
                    mView.hideLoading();
                }
                if (bean != null && bean instanceof BaseEntity) {
                    BaseEntity baseEntity = (BaseEntity) bean;
                    String token = baseEntity.getToken();
                    if (!TextUtils.isEmpty(baseEntity.getToken())) {
                        String[] split = token.split(",");
                        // The token is saved only when it splits on commas into at least two parts
                        // and the second is not "0": "a,5" is stored, "a,0" and "a" are not. The
                        // full unsplit string is what gets saved under the key token.
                        if (split.length >= 2 && !"0".equals(split[1])) {
                            SharedPreferencesUtil.getInstance().putString("token", baseEntity.getToken());
                        }
                    }
                }

                // Every bean is forwarded, whether or not it is a BaseEntity.
                callback.onNext(bean);
            }
        };
    }

    /**
     * The composite is recreated when null or after unSubscribe has run, because RxJava 1's
     * CompositeSubscription unsubscribes anything added to it later straight away.
     */
    protected void addSubscribe(Subscription subscription) {
        // For example, after a view teardown calls unSubscribe, the next request gets a fresh
        // composite, so the same presenter keeps working when the view is recreated.
        if (mCompositeSubscription == null || mCompositeSubscription.isUnsubscribed()) {
            mCompositeSubscription = new CompositeSubscription();
        }
        mCompositeSubscription.add(subscription);
    }
}
