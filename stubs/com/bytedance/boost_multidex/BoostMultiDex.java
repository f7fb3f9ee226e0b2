package com.bytedance.boost_multidex;

import android.content.Context;

/** Stand-in for BoostMultiDex (not served): nothing to install, the app's classes load as they are. */
public final class BoostMultiDex {
    private BoostMultiDex() {
    }

    public static void install(Context context) {
    }
}
