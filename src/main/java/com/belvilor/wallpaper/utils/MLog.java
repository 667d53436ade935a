/*
 * Thin wrappers over android.util.Log that write only when BuildConfig.DEBUG is true, so release
 * builds emit nothing.
 */
package com.belvilor.wallpaper.utils;

import android.util.Log;

import com.belvilor.wallpaper.BuildConfig;

/**
 * 日志，只在 debug 包输出
 */
public class MLog {

    public static void d(String tag, String msg) {
        if (BuildConfig.DEBUG) {
            // String.valueOf turns a null msg into "null", because Log throws on a null message.
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void i(String tag, String msg) {
        if (BuildConfig.DEBUG) {
            Log.i(tag, String.valueOf(msg));
        }
    }
}
