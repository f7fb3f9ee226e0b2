package com.zaldavia.dev.libs.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 应用上下文与窗口工具, set up once by ReaderApplication through init.
 */
public class AppUtils {

    private static Context sContext;

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    public static Context getAppContext() {
        return sContext;
    }

    public static AssetManager getAssets() {
        return sContext.getAssets();
    }

    /**
     * 字号: a dimen resource in pixels.
     */
    public static int getFontSize(int dimenId) {
        return sContext.getResources().getDimensionPixelSize(dimenId);
    }

    /**
     * 字体: a font from the assets, or the default one when the asset is missing.
     */
    public static Typeface getTypeface(String path) {
        try {
            return Typeface.createFromAsset(sContext.getAssets(), path);
        } catch (RuntimeException e) {
            return Typeface.DEFAULT;
        }
    }

    public static void hideStatusBar(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * 显示状态栏, dark in night mode and white otherwise.
     */
    public static void showStatusBar(Activity activity, boolean isNight) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        window.setStatusBarColor(isNight ? Color.BLACK : Color.WHITE);
    }

    /**
     * 隐藏虚拟导航栏, until the user swipes it back.
     */
    public static void hideBottomUIMenu(Activity activity) {
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    public static int getNavBarColor(Window window) {
        return window.getNavigationBarColor();
    }

    /**
     * 底部导航栏颜色: white for the day theme, black for the night theme.
     */
    public static void setNavBarColor(Window window, Context context, boolean isDay) {
        window.setNavigationBarColor(isDay ? Color.WHITE : Color.BLACK);
    }
}
