/*
 * Switches status bar icons between dark and light on two vendor systems by reflection. Each
 * method looks up the vendor's flag at runtime, applies it to the activity's window and returns
 * true. Any missing class, field or method, and any other failure, is caught and returned as
 * false, so a caller can try one method after the other.
 */
package com.belvilor.wallpaper.utils;

import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 小米、魅族系统的状态栏深色图标（厂商私有接口，反射调用）
 */
public class StatusBarSet {

    /**
     * MIUI：Window.setExtraFlags 设置 EXTRA_FLAG_STATUS_BAR_DARK_MODE
     *
     * @return 是否设置成功（非 MIUI 为 false）
     */
    public static boolean setMiuiStatusBarDarkMode(Activity activity, boolean darkMode) {
        try {
            Window window = activity.getWindow();
            Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            // The flag is a static field, so the object passed to getInt is ignored.
            int darkModeFlag = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE").getInt(layoutParams);
            Method setExtraFlags = window.getClass().getMethod("setExtraFlags", int.class, int.class);
            // setExtraFlags takes (value, mask): the mask limits the change to the dark-mode bit,
            // and the value sets it (dark) or clears it (0), leaving other extra flags alone.
            setExtraFlags.invoke(window, darkMode ? darkModeFlag : 0, darkModeFlag);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Flyme：窗口属性 meizuFlags 中的 MEIZU_FLAG_DARK_STATUS_BAR_ICON 位
     *
     * @return 是否设置成功（非 Flyme 为 false）
     */
    public static boolean setMeizuStatusBarDarkIcon(Activity activity, boolean dark) {
        try {
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
            Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
            // setAccessible lets these vendor fields be read and written even when they are not
            // public.
            darkFlag.setAccessible(true);
            meizuFlags.setAccessible(true);
            int bit = darkFlag.getInt(null);
            int value = meizuFlags.getInt(lp);
            // Only the dark-icon bit is set or cleared; the other vendor flags in the field keep
            // their values.
            value = dark ? value | bit : value & ~bit;
            meizuFlags.setInt(lp, value);
            // setAttributes hands the changed params back to the window so the change takes
            // effect.
            activity.getWindow().setAttributes(lp);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
