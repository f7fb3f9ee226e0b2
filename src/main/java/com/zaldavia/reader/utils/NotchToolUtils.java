/*
 * Detects a display notch through NotchTools and saves the notch height, the status-bar height and
 * the notch flag to shared preferences.
 */
package com.zaldavia.reader.utils;

import android.content.Context;
import android.view.Window;

import com.zaldavia.dev.libs.utils.SharedPreferencesUtil;
import com.zaldavia.dev.libs.utils.UIHelper;

import notchtools.geek.com.notchtools.NotchTools;

/**
 * 刘海屏工具类
 */
public class NotchToolUtils {
    /**
     * 检测是否是刘海屏，并保存刘海高度和状态栏高度
     */
    public static void initScreenArgs(Context context, Window window) {
        boolean hasNotch = NotchTools.getFullScreenTools().isNotchScreen(window);
        int statusHeight;
        // notch_height is written only on the notch branch, so a value from an earlier call stays
        // stored when no notch is found.
        if (hasNotch) {
            int notchHeight = NotchTools.getFullScreenTools().getNotchHeight(window);
            SharedPreferencesUtil.getInstance().putInt("notch_height", notchHeight);
            statusHeight = NotchTools.getFullScreenTools().getStatusHeight(window);
        } else {
            // Without a notch, the status-bar height comes from UIHelper instead of NotchTools.
            statusHeight = UIHelper.getStatusHeight(context, window);
        }
        SharedPreferencesUtil.getInstance().putInt("status_bar_height", statusHeight);
        SharedPreferencesUtil.getInstance().putBoolean("has_notch", hasNotch);
    }
}
