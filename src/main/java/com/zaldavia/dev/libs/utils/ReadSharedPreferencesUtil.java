package com.zaldavia.dev.libs.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * 阅读器配置: reader settings (flip style, bookmarks) kept apart from the app's preferences.
 */
public class ReadSharedPreferencesUtil {

    private static ReadSharedPreferencesUtil instance;
    private final SharedPreferences prefs;

    private ReadSharedPreferencesUtil(Context context) {
        prefs = context.getSharedPreferences("reader_settings", Context.MODE_PRIVATE);
    }

    public static void init(Context context) {
        instance = new ReadSharedPreferencesUtil(context);
    }

    public static ReadSharedPreferencesUtil getInstance() {
        return instance;
    }

    public int getInt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    /**
     * The object stored by putObject, read back as the given type; null when there is none.
     */
    public <T> T getObject(String key, Type type) {
        return new Gson().fromJson(prefs.getString(key, null), type);
    }

    /**
     * Stores the object as JSON.
     */
    public void putObject(String key, Object object) {
        prefs.edit().putString(key, new Gson().toJson(object)).apply();
    }
}
