package com.zaldavia.dev.libs.utils;

import android.app.Activity;
import android.view.View;

public class StatusBarCompat {

    /**
     * 状态栏文字颜色: dark icons on a light bar when dark is true, light icons otherwise.
     */
    public static void StatusBarLightMode(Activity activity, boolean dark) {
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        decor.setSystemUiVisibility(dark ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
