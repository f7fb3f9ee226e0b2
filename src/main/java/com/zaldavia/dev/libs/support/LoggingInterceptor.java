/*
 * OkHttp interceptor that does nothing extra while the level stays NONE, its default. setLevel
 * switches logging on for calls that pass through it afterwards.
 */
package com.zaldavia.dev.libs.support;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okio.Buffer;

/**
 * 网络日志拦截器: at Level.BODY logs each request line and body, and the response code and body,
 * without consuming them.
 */
public class LoggingInterceptor implements Interceptor {

    public enum Level {
        NONE, BODY
    }

    private final Logger logger;
    private Level level = Level.NONE;

    public LoggingInterceptor(Logger logger) {
        this.logger = logger;
    }

    public void setLevel(Level level) {
        this.level = level;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (level == Level.NONE) {
            return chain.proceed(request);
        }
        logger.log("--> " + request.method() + " " + request.url());
        if (request.body() != null) {
            // Writing the body into a separate buffer lets it be read for the log while the
            // request still holds its body to send.
            Buffer buffer = new Buffer();
            request.body().writeTo(buffer);
            logger.log(buffer.readUtf8());
        }
        Response response = chain.proceed(request);
        logger.log("<-- " + response.code() + " " + request.url());
        // peekBody with Long.MAX_VALUE copies the whole body, so the original response body stays
        // unread for the caller.
        logger.log(response.peekBody(Long.MAX_VALUE).string());
        return response;
    }
}
