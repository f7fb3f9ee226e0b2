package cn.jpush.android.api;

import android.content.Context;

/** Stand-in for JPush (not served): push is not set up; no messages arrive. */
public final class JPushInterface {
    private JPushInterface() {
    }

    public static void init(Context context) {
    }

    public static void setDebugMode(boolean debug) {
    }
}
