/*
 * Holds small view and screen helpers: dp conversion, system bar sizes, navigation settings,
 * drawing a view into a bitmap and spacing TabLayout tabs. Bar heights go through getSystemDimen,
 * which looks up a named dimen in the "android" package and yields 0 when the name is absent.
 */
package com.zaldavia.dev.libs.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.provider.Settings;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.Window;
import android.widget.LinearLayout;

import com.google.android.material.tabs.TabLayout;

/**
 * 界面尺寸工具
 */
public class UIHelper {

    public static int dip2px(Context context, float dpValue) {
        // Uses the same rounding as dpToPxInt in ScreenUtils, but with the caller's context.
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getStatusHeight(Context context) {
        return getSystemDimen(context, "status_bar_height");
    }

    /**
     * 状态栏高度 as the window reports it, or the system dimen before the window is laid out.
     */
    public static int getStatusHeight(Context context, Window window) {
        Rect frame = new Rect();
        window.getDecorView().getWindowVisibleDisplayFrame(frame);
        // Before layout the visible frame's top is 0, so the method falls back to the system
        // dimen.
        return frame.top > 0 ? frame.top : getStatusHeight(context);
    }

    public static int getNavigationBarHeight(Context context) {
        return getSystemDimen(context, "navigation_bar_height");
    }

    public static boolean checkDeviceHasNavigationBar(Context context) {
        // Infers a navigation bar only from the absence of a permanent menu key.
        return !ViewConfiguration.get(context).hasPermanentMenuKey();
    }

    /**
     * 是否手势导航: navigation_mode 2 is gesture navigation.
     */
    public static boolean navigationGestureEnabled(Context context) {
        // A missing setting reads as 0, which gives false.
        return Settings.Secure.getInt(context.getContentResolver(), "navigation_mode", 0) == 2;
    }

    /**
     * Draws the view, laid out at the given size, into a bitmap.
     */
    public static Bitmap getViewBitmap(View view, int width, int height) {
        // EXACTLY specs force the given size whatever the view's layout params are. Measure and
        // layout must both run before draw, or the view draws at zero size.
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
        // ARGB_8888 uses 4 bytes per pixel, so 100 x 50 takes 20,000 bytes.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * 设置指示器宽度: every tab gets the given left and right margins (dp), so the indicator
     * under it narrows by as much.
     */
    public static void setIndicator(Context context, TabLayout tabLayout, int leftDip, int rightDip) {
        // Expects the TabLayout's first child to be a LinearLayout holding the tabs; any other
        // child makes this cast throw.
        LinearLayout tabStrip = (LinearLayout) tabLayout.getChildAt(0);
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            View child = tabStrip.getChildAt(i);
            // Each tab gets fresh params with width 0 and weight 1, so all tabs share the strip
            // equally and their old params are replaced.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = dip2px(context, leftDip);
            params.rightMargin = dip2px(context, rightDip);
            child.setLayoutParams(params);
            child.invalidate();
        }
    }

    private static int getSystemDimen(Context context, String name) {
        Resources resources = context.getResources();
        int id = resources.getIdentifier(name, "dimen", "android");
        // getIdentifier returns 0 for an unknown name, so the method returns 0 instead of
        // throwing.
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }
}
