/*
 * Reads screen size, density and brightness, and sets window brightness. Size and density come
 * from the application context that AppUtils supplies, while brightness uses the Context or
 * Activity passed in.
 */
package com.zaldavia.dev.libs.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.provider.Settings;
import android.view.WindowManager;

/**
 * 屏幕工具
 */
public class ScreenUtils {

    /**
     * The width comes from resource display metrics, so it can be smaller than the real size that
     * getScreenSize reports.
     */
    public static int getScreenWidth() {
        return AppUtils.getAppContext().getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return AppUtils.getAppContext().getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * 屏幕真实尺寸, status and navigation bars included.
     */
    public static void getScreenSize(Point point) {
        WindowManager windowManager = (WindowManager) AppUtils.getAppContext().getSystemService(Context.WINDOW_SERVICE);
        // getRealSize writes into the caller's Point rather than returning a value.
        windowManager.getDefaultDisplay().getRealSize(point);
    }

    public static int dpToPxInt(float dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel: 10 dp at density 2.75 is
        // 27.5 + 0.5 = 28.0, which gives 28.
        return (int) (dp * AppUtils.getAppContext().getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 系统亮度, 0..255.
     */
    public static int getScreenBrightness(Context context) {
        // Returns 125 when the setting cannot be read.
        return Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 125);
    }

    /**
     * 当前窗口亮度, 0..255.
     */
    public static void setScreenBrightness(int brightness, Activity activity) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // An input of 0 or less becomes 1, so the window fraction is at least 1/255, and 255 maps
        // to 1.0.
        lp.screenBrightness = Math.max(1, brightness) / 255f;
        activity.getWindow().setAttributes(lp);
    }
}
