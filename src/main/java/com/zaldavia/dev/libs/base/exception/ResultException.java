package com.zaldavia.dev.libs.base.exception;

import retrofit2.HttpException;
import retrofit2.Response;

/**
 * 服务器返回的错误: carries the error response whose body RxPresenter reads as an
 * HttpExceptionEntity. retrofit2.adapter.rxjava.HttpException is final, so this extends its parent.
 */
public class ResultException extends HttpException {

    public ResultException(Response<?> response) {
        super(response);
    }
}
