/*
 * Sets up process-wide state at app start: multidex in attachBaseContext, then in onCreate the app
 * context, the BookApi singleton, the preference helpers and analytics pre-init. The analytics,
 * Mob and push SDKs are fully started only when the "isAgree" preference is true. sInstance
 * exposes the running Application.
 */
package com.zaldavia.reader;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.webkit.WebView;

import cn.jpush.android.api.JPushInterface;

import com.bytedance.boost_multidex.BoostMultiDex;
import com.llew.huawei.verifier.LoadedApkHuaWei;
import com.zaldavia.dev.libs.utils.AppUtils;
import com.zaldavia.dev.libs.utils.ReadSharedPreferencesUtil;
import com.zaldavia.dev.libs.utils.SharedPreferencesUtil;
import com.zaldavia.reader.api.BookApi;
import com.mob.MobSDK;
import com.umeng.commonsdk.UMConfigure;

import java.util.Iterator;
import java.util.List;

public class ReaderApplication extends Application {
    private static ReaderApplication sInstance;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installed in attachBaseContext, before onCreate, so classes in secondary dex files can
        // load before any other app code runs.
        BoostMultiDex.install(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        AppUtils.init(this);
        BookApi.getInstance();
        // initPrefs must run before the SharedPreferencesUtil reads further down.
        initPrefs();
        LoadedApkHuaWei.hookHuaWeiVerifier(sInstance);
        // From Android P on, WebView data cannot be shared between processes, so any process other
        // than the main one gets its own data directory suffix.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String processName = getProcessName(this);
            if (!"com.zaldavia.reader".equals(processName)) {
                //判断不等于默认进程名称
                WebView.setDataDirectorySuffix(processName);
            }
        }
        String channelName = SharedPreferencesUtil.getInstance()
                .getString("channel_name", null);
        UMConfigure.preInit(getApplicationContext(), "UMENG_APP_KEY_PLACEHOLDER", channelName);
        // Until the user has agreed, only preInit runs and initAssembly is skipped for this
        // launch.
        if (SharedPreferencesUtil.getInstance().getBoolean("isAgree", false)) {
            initAssembly();
        }
    }

    private void initAssembly() {
        String channelName = SharedPreferencesUtil.getInstance()
                .getString("channel_name", null);
        UMConfigure.init(getApplicationContext(), "UMENG_APP_KEY_PLACEHOLDER",
                channelName, UMConfigure.DEVICE_TYPE_PHONE, null);
        MobSDK.init(getApplicationContext());
        JPushInterface.init(getApplicationContext());
        JPushInterface.setDebugMode(false);
    }

    public static ReaderApplication getsInstance() {
        return sInstance;
    }

    protected void initPrefs() {
        SharedPreferencesUtil.init(getApplicationContext());
        ReadSharedPreferencesUtil.init(getApplicationContext());
    }

    /**
     * Walks the running processes until one has this process's pid; it returns null for a null
     * context or when no entry matches.
     */
    public String getProcessName(Context cxt) {
        if (cxt == null) {
            return null;
        } else {
            ActivityManager am = (ActivityManager) cxt.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
            Iterator<ActivityManager.RunningAppProcessInfo> iterator = processInfos.iterator();

            ActivityManager.RunningAppProcessInfo info;
            do {
                if (!iterator.hasNext()) {
                    return null;
                }

                info = iterator.next();
            } while (info.pid != android.os.Process.myPid());

            return info.processName;
        }
    }
}
