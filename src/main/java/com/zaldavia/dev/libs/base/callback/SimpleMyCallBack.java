package com.zaldavia.dev.libs.base.callback;

import com.zaldavia.dev.libs.base.exception.HttpExceptionEntity;

/**
 * 请求回调: RxPresenter's subscriber hands each result to onNext, and a server error body to
 * onError.
 */
public abstract class SimpleMyCallBack<T> {

    public abstract void onNext(T t);

    public void onCompleted() {
    }

    public void onError(HttpExceptionEntity e) {
    }
}
