/*
 * Reads and writes string, int and boolean settings in one private SharedPreferences file, which
 * sp() fetches from the application instance on every call. Each getter returns the given default
 * when the key is absent.
 */
package com.belvilor.wallpaper.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.belvilor.wallpaper.MyApplication;

/**
 * 本地设置（SharedPreferences）
 */
public class PreferenceHelper {
    private static final String NAME = "wallpaper_preference";

    private static SharedPreferences sp() {
        // MyApplication.getInstance() must return the running application here, or every getter
        // and setter fails.
        return MyApplication.getInstance().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static String getString(String key, String defValue) {
        return sp().getString(key, defValue);
    }

    public static void putString(String key, String value) {
        // apply saves to disk in the background and reports no result; later reads in the same
        // process already see the new value.
        sp().edit().putString(key, value).apply();
    }

    public static int getInt(String key, int defValue) {
        // If the key holds a value of another type, SharedPreferences throws ClassCastException
        // instead of returning the default.
        return sp().getInt(key, defValue);
    }

    public static void putInt(String key, int value) {
        sp().edit().putInt(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return sp().getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }
}
