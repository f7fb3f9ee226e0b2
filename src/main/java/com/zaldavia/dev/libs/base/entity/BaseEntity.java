package com.zaldavia.dev.libs.base.entity;

import java.io.Serializable;

/**
 * Fields that every server answer carries: the success flag, the message, the result code and the
 * token that RxPresenter keeps.
 */
public class BaseEntity implements Serializable {

    private boolean success;
    private String message;
    private int code;
    private String token;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
