/*
 * Shows short or long toasts with the application context from AppUtils. The resource overload
 * resolves its string first, then takes the short path.
 */
package com.zaldavia.dev.libs.utils;

import android.widget.Toast;

import androidx.annotation.StringRes;

public class ToastUtils {

    public static void showToast(String text) {
        Toast.makeText(AppUtils.getAppContext(), text, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(@StringRes int resId) {
        // Converts the resource id to text first, so the string comes from the application
        // context's resources.
        showToast(AppUtils.getAppContext().getString(resId));
    }

    public static void showLongToast(String text) {
        Toast.makeText(AppUtils.getAppContext(), text, Toast.LENGTH_LONG).show();
    }
}
