/*
 * Gives the display size in pixels from the application's resources, read again on every call with
 * nothing cached.
 */
package com.belvilor.wallpaper.utils;

import com.belvilor.wallpaper.MyApplication;

/**
 * 屏幕尺寸（像素）
 */
public class ScreenUtil {

    public static int getScreenHeight() {
        return MyApplication.getInstance().getResources().getDisplayMetrics().heightPixels;
    }

    public static int getScreenWidth() {
        return MyApplication.getInstance().getResources().getDisplayMetrics().widthPixels;
    }
}
