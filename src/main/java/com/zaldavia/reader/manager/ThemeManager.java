/*
 * Builds the page background bitmap for a reading theme number. The two yellow themes decode
 * bundled drawable resources at reduced size, and every other number gets a new screen-sized
 * RGB_565 bitmap filled with that theme's color resource.
 */
package com.zaldavia.reader.manager;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;

import androidx.core.content.ContextCompat;

import com.zaldavia.dev.libs.utils.AppUtils;
import com.zaldavia.dev.libs.utils.ScreenUtils;
import com.zaldavia.reader.R;

import java.io.IOException;
import java.io.InputStream;

public class ThemeManager {

    /**
     * Theme numbers 0 to 6 are plain ints matched by getThemeDrawable; NORMAL through PINK and
     * NIGHT are solid colors, YELLOW and DARK_YELLOW are images.
     */
    public static final int NORMAL = 0;//白底
    public static final int ORANGE = 1;//橙底
    public static final int GREEN = 2;//绿底
    public static final int PINK = 3;//粉底
    public static final int YELLOW = 4;//本地黄色bg
    public static final int DARK_YELLOW = 5;//本地深黄色bg
    public static final int NIGHT = 6;//夜间模式

    public static Bitmap getThemeDrawable(int theme) {
        Bitmap bitmap = null;
        if (theme == YELLOW || theme == DARK_YELLOW) {
            int id = (theme == YELLOW) ? R.drawable.reader_res_yellow_bg : R.drawable.reader_res_dark_yellow_bg;
            bitmap = loadLocalRes(id);
        } else {
            Point screenPoint = new Point();
            ScreenUtils.getScreenSize(screenPoint);
            // Falls back to ScreenUtils width and height when getScreenSize leaves a coordinate at
            // zero or below.
            int screenWidth = screenPoint.x > 0 ? screenPoint.x : ScreenUtils.getScreenWidth();
            int screenHeight = screenPoint.y > 0 ? screenPoint.y : ScreenUtils.getScreenHeight();
            // 创建一张新的图片
            bitmap = Bitmap.createBitmap(screenWidth, screenHeight,
                    Bitmap.Config.RGB_565);
            switch (theme) {
                case NORMAL:
                    bitmap.eraseColor(ContextCompat.getColor(AppUtils.getAppContext(), R.color.read_theme_white));
                    break;
                case ORANGE:
                    bitmap.eraseColor(ContextCompat.getColor(AppUtils.getAppContext(), R.color.read_theme_orange));
                    break;
                case GREEN:
                    bitmap.eraseColor(ContextCompat.getColor(AppUtils.getAppContext(), R.color.read_theme_green));
                    break;
                case PINK:
                    bitmap.eraseColor(ContextCompat.getColor(AppUtils.getAppContext(), R.color.read_theme_pink));
                    break;
                case NIGHT:
                    bitmap.eraseColor(ContextCompat.getColor(AppUtils.getAppContext(), R.color.read_theme_night));
                    break;
                // A number outside the listed themes returns the new bitmap without a fill color.
                default:
                    break;
            }
        }
        return bitmap;
    }

    private static Bitmap loadLocalRes(int id) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        // Sample size 4 decodes a quarter of the width and height, so an 800 by 1200 resource
        // becomes 200 by 300; it is not stretched to screen size here.
        options.inSampleSize = 4;
        InputStream is = AppUtils.getAppContext()
                .getResources().openRawResource(id);
        try {
            // decodeStream returns null when the data cannot be decoded; the finally block closes
            // the stream in both cases and ignores a failure to close.
            return BitmapFactory.decodeStream(is, null, options);
        } finally {
            try {
                is.close();
            } catch (IOException ignored) {
            }
        }
    }
}
