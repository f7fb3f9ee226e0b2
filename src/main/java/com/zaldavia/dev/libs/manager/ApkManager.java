/*
 * Reads the running app's own package details (version name, version code, package name) and
 * manifest meta-data, and compares dotted version strings. One shared instance is created lazily
 * through a nested holder class and reached with getInstance. The three version getters all go
 * through getPackageInfo, which looks up the app's own package name.
 */
package com.zaldavia.dev.libs.manager;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.zaldavia.dev.libs.services.UpdateDataTask;

/**
 * @Description:  app工具类
 */
public class ApkManager {

    /**
     * 当前是否有文件下载中
     */
    private boolean isDown = true;
    private String mFilePath;
    /**
     * 更新弹窗
     */
    private Dialog dialog;
    private UpdateDataTask updateDataTask;

    private ApkManager() {
    }

    /**
     * Class initialization runs once, on the first getInstance call, so exactly one ApkManager is
     * built without explicit locking.
     */
    private static class ApkManagerHolder {
        private static final ApkManager instance = new ApkManager();
    }

    public static ApkManager getInstance() {
        return ApkManagerHolder.instance;
    }

    /**
     * 获取app版本名
     */
    public String getVersionName(Context context) {
        return getPackageInfo(context).versionName;
    }

    /**
     * 获取app版本号
     */
    public int getVersionCode(Context context) {
        return getPackageInfo(context).versionCode;
    }

    /**
     * Returns null if the lookup throws, after printing the stack trace; the getters above read
     * fields from the result directly.
     */
    private PackageInfo getPackageInfo(Context context) {
        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return packageInfo;
    }

    /**
     * 获取app包名
     */
    public String getPackageName(Context context) {
        return getPackageInfo(context).packageName;
    }

    /**
     * 比较版本号
     */
    public int compareVersion(String currentVersion, String newVersion) {
        // Identical strings return 0 without parsing, so even non-numeric equal strings compare as
        // equal.
        if (currentVersion.equals(newVersion))
            return 0;
        // Splits on a literal dot; every segment compared must parse as an int, or
        // NumberFormatException propagates to the caller.
        String[] versionArr1 = currentVersion.split("\\.");
        String[] versionArr2 = newVersion.split("\\.");
        int minLength = Math.min(versionArr1.length, versionArr2.length);
        int idx = 0;
        int diff = 0;
        // Compares the shared segments pair by pair and stops at the first difference, e.g.
        // "1.2.10" vs "1.3" stops at index 1 with diff -1 and returns -1.
        for (; idx < minLength; idx++) {
            diff = Integer.parseInt(versionArr1[idx]) - Integer.parseInt(versionArr2[idx]);
            if (diff != 0) {
                break;
            }
        }
        // A common prefix that matches leaves idx at minLength; only the longer side's extra
        // segments remain, e.g. "1.2.0" vs "1.2" gives 0, while "1.2.1" vs "1.2" gives 1.
        if (diff == 0) {
            // 公共部分相同时，剩余部分中有非零段的一方更大
            for (int i = idx; i < versionArr1.length; i++) {
                if (Integer.parseInt(versionArr1[i]) > 0) {
                    return 1;
                }
            }
            for (; idx < versionArr2.length; idx++) {
                if (Integer.parseInt(versionArr2[idx]) > 0) {
                    return -1;
                }
            }
            return 0;
        }
        // Returns 1 when the current version is higher and -1 when it is lower.
        return diff > 0 ? 1 : -1;
    }

    /**
     * 获取Manifest配置文件中<meta-data>的信息
     */
    public String getMetaDataValue(Context context, String name) {
        // Stays null if the app has no meta-data bundle, the key is absent or not stored as a
        // string, or the package lookup fails.
        String retValue = null;
        try {
            ApplicationInfo appInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(),
                            PackageManager.GET_META_DATA);
            Bundle bundle = appInfo != null ? appInfo.metaData : null;
            if (bundle != null) {
                retValue = bundle.getString(name);
            }
        } catch (PackageManager.NameNotFoundException e) {
            // 不处理
        }
        return retValue;
    }


}
