/*
 * Turns ShareSDK's three share callbacks into callbacks without arguments, so a subclass
 * implements only onComplete, onError and onCancel. The platform, the action code, the result map
 * and the throwable are all dropped.
 */
package com.zaldavia.reader.ui.listener;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

/**
 * A share listener for callers that only need the outcome, not the platform's details.
 */
public abstract class RedPlatformActionListener implements PlatformActionListener {
    public abstract void onComplete();

    public abstract void onError();

    public abstract void onCancel();

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        onComplete();
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        // The throwable is not passed on, so a subclass cannot tell one failure from another.
        onError();
    }

    @Override
    public void onCancel(Platform platform, int i) {
        onCancel();
    }
}
