/*
 * Initialises the TT ad SDK once and hands out its ad manager, which TTRewardVideoView uses to
 * create its loader and request permissions.
 */
package com.zaldavia.reader.advert;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.zaldavia.dev.libs.base.Constant;
import com.zaldavia.reader.R;

public class TTAdManagerHolder {

    private static boolean sInit;

    public static TTAdManager getInstance(Context context) {
        TTAdManager manager = TTAdSdk.getAdManager();
        // The outer test skips the lock after the first call. The inner test stops two threads
        // that both saw false from initialising twice.
        if (!sInit) {
            synchronized (TTAdManagerHolder.class) {
                if (!sInit) {
                    TTAdSdk.init(context, buildConfig(context));
                    sInit = true;
                }
            }
        }
        return manager;
    }

    /**
     * Takes the app id from Constant and the app name from string resources.
     */
    private static TTAdConfig buildConfig(Context context) {
        return new TTAdConfig.Builder()
                .appId(Constant.TT_APP_ID)
                .useTextureView(true)
                .appName(context.getResources().getString(R.string.app_name))
                .titleBarTheme(1)
                .allowShowNotify(true)
                .allowShowPageWhenScreenLock(true)
                .directDownloadNetworkType(4, 3)
                .supportMultiProcess(false)
                .debug(false)
                .build();
    }
}
