package com.zaldavia.dev.libs.base.exception;

/**
 * 服务器错误信息: the JSON error body, e.g. {"resultType":"余额不足"}.
 */
public class HttpExceptionEntity {

    private String resultType;

    public String getResultType() {
        return resultType;
    }
}
