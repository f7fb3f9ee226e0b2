package com.llew.huawei.verifier;

import android.content.Context;

/** Stand-in for the Huawei receiver-limit fix (not served): hooks nothing. */
public final class LoadedApkHuaWei {
    private LoadedApkHuaWei() {
    }

    public static void hookHuaWeiVerifier(Context context) {
    }
}
