/*
 * Writes network log lines to Logcat at debug level under one tag.
 */
package com.zaldavia.dev.libs.support;

import android.util.Log;

/**
 * 网络日志输出, for LoggingInterceptor.
 */
public class Logger {

    public void log(String message) {
        Log.d("BookApi", message);
    }
}
