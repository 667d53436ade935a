/*
 * Shows toasts with the application context, from any thread. Each public method goes through
 * show, which displays the toast at once on the main thread and otherwise posts the same call to a
 * Handler on the main looper.
 */
package com.belvilor.wallpaper.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.belvilor.wallpaper.MyApplication;

/**
 * Toast，用 Application 的 context；非主线程调用时转到主线程
 */
public class ToastUtil {

    public static void showShort(String text) {
        show(text, Toast.LENGTH_SHORT);
    }

    public static void showShort(int resId) {
        show(MyApplication.getInstance().getString(resId), Toast.LENGTH_SHORT);
    }

    public static void showLong(String text) {
        show(text, Toast.LENGTH_LONG);
    }

    private static void show(final String text, final int duration) {
        // Toast.makeText needs a looper thread, so calls from any other thread are handed over to
        // the main thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(MyApplication.getInstance(), text, duration).show();
        } else {
            new Handler(Looper.getMainLooper()).post(() ->
                    Toast.makeText(MyApplication.getInstance(), text, duration).show());
        }
    }
}
