/*
 * Assorted helpers: MD5 hashing, dp/pixel conversion, file extensions, count formatting, a
 * connectivity check, clickable agreement links, the version name, a store link and a click
 * throttle. Only isFastClickCenter keeps state, in a static field shared by every caller. Both
 * getSpannableTextColor overloads feed setSpans, which attaches spans whose taps go to
 * openAgreement.
 */
package com.belvilor.wallpaper.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.belvilor.wallpaper.BuildConfig;
import com.belvilor.wallpaper.MyApplication;
import com.belvilor.wallpaper.ui.activity.AgreementActivity;

import java.math.RoundingMode;
import java.security.MessageDigest;
import java.text.DecimalFormat;

/**
 * 通用工具
 */
public class Util {
    /**
     * Time of the previous isFastClickCenter call in epoch milliseconds, shared by all screens; it
     * is 0 until the first call.
     */
    private static long lastClickTime;

    /**
     * MD5，32 位小写十六进制
     */
    public static String Md5(String text) {
        try {
            // MD5 always yields 16 bytes, so the result has 32 characters; a null text also ends
            // in the catch and returns an empty string.
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // b & 0xff gives the byte's value 0–255, printed as two lowercase hex digits with
                // a leading zero, e.g. 10 becomes "0a".
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before the cast rounds a positive result to the nearest whole pixel: 10 dp at
        // density 2.75 is 27.5, plus 0.5 gives 28 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int px2dip(Context context, float px) {
        // The inverse of dp2px with the same rounding: 28 px at density 2.75 is about 10.18, plus
        // 0.5 gives 10 dp.
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 文件扩展名（不含点）；没有扩展名时返回原字符串
     */
    public static String getExtensionName(String filename) {
        if (filename != null && filename.length() > 0) {
            int dot = filename.lastIndexOf('.');
            // The dot must exist and not be the last character: "a.jpg" gives "jpg", while "file."
            // and "noext" come back unchanged, as do null and "".
            if (dot > -1 && dot < filename.length() - 1) {
                return filename.substring(dot + 1);
            }
        }
        return filename;
    }

    /**
     * 数量显示：不足 1000 原样，否则以 k 为单位保留一位小数（舍去），如 1250 → "1.2k"
     */
    public static String getFloatK(int count) {
        if (count < 1000) {
            return String.valueOf(count);
        }
        // "0.#" keeps at most one decimal and drops a trailing zero, and DOWN truncates: 1999
        // becomes "1.9k" and 12000 becomes "12k". Negative counts are under 1000 and print as they
        // are.
        DecimalFormat format = new DecimalFormat("0.#");
        format.setRoundingMode(RoundingMode.DOWN);
        return format.format(count / 1000.0) + "k";
    }

    /**
     * 是否连着网络
     */
    public static boolean getNetConnectState(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        // Only checks that the active network is connected; it does not check that any server can
        // be reached.
        return info != null && info.isConnected();
    }

    /**
     * 协议文字着色并可点击：text 中的 s1、s2 分别按 key1、key2 打开对应页面
     */
    public static void getSpannableTextColor(Context context, TextView textView, String text,
                                             String s1, String s2, String key1, String key2, int colorRes) {
        setSpans(context, textView, text, new String[]{s1, s2}, new String[]{key1, key2}, colorRes);
    }

    /**
     * 同上，三段文字
     */
    public static void getSpannableTextColor(Context context, TextView textView, String text,
                                             String s1, String s2, String s3, String key1, String key2, String key3, int colorRes) {
        setSpans(context, textView, text, new String[]{s1, s2, s3}, new String[]{key1, key2, key3}, colorRes);
    }

    /**
     * 每段文字在 text 中每次出现都着色；点击时 key 含"用户协议"打开服务协议，含"隐私政策"打开隐私政策
     * （都是 assets 里的本地页面），其他打开权限说明页 AgreementActivity。
     */
    private static void setSpans(final Context context, TextView textView, String text,
                                 String[] spans, String[] keys, int colorRes) {
        // The colour is resolved once and shared by every span's drawing.
        final int color = ContextCompat.getColor(context, colorRes);
        SpannableString spannable = new SpannableString(text);
        for (int i = 0; i < spans.length; i++) {
            final String key = keys[i];
            // Without this skip, an empty span would match at the same index on every search and
            // the while loop would never end.
            if (spans[i] == null || spans[i].isEmpty()) {
                continue;
            }
            // Every occurrence gets its own span, and each search starts after the last match, so
            // with span "A" the text "A and A" is coloured at 0 and at 6.
            int start = text.indexOf(spans[i]);
            while (start >= 0) {
                int end = start + spans[i].length();
                spannable.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        openAgreement(context, key);
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setColor(color);
                        // No underline is drawn; updateDrawState runs every time the text is
                        // drawn.
                        ds.setUnderlineText(false);
                    }
                }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                start = text.indexOf(spans[i], end);
            }
        }
        textView.setText(spannable);
        // ClickableSpan.onClick only gets taps when LinkMovementMethod is set; the transparent
        // highlight hides the press colour.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setHighlightColor(Color.TRANSPARENT);
    }

    private static void openAgreement(Context context, String key) {
        // Keys match by substring, so a key containing both words opens the service agreement; a
        // null key falls through to AgreementActivity.
        if (key != null && key.contains("用户协议")) {
            ActivityUtils.toWebViewActivity(context, "file:///android_asset/service_agreement.html", true);
        } else if (key != null && key.contains("隐私政策")) {
            ActivityUtils.toWebViewActivity(context, "file:///android_asset/privacy_policy.html", true);
        } else {
            // No FLAG_ACTIVITY_NEW_TASK is added here, so the context should be an Activity.
            context.startActivity(new Intent(context, AgreementActivity.class));
        }
    }

    /**
     * 应用版本名，如 "1.0"
     */
    public static String getVersionName() {
        try {
            MyApplication app = MyApplication.getInstance();
            String name = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
            // If the package lookup fails or gives null, the version name fixed at build time is
            // used.
            return name != null ? name : BuildConfig.VERSION_NAME;
        } catch (Exception e) {
            return BuildConfig.VERSION_NAME;
        }
    }

    /**
     * 打开应用市场的详情页；没有应用市场时提示
     */
    public static void goToMarket(Context context, String packageName) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
            // NEW_TASK lets a context that is not an Activity start the store page.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtil.showShort("未找到应用市场");
        }
    }

    /**
     * 是否快速重复点击：距上次调用不足 time 毫秒时返回 true
     */
    public static boolean isFastClickCenter(int time) {
        // Example with time 500: calls at 1000 and 1300 ms return false, then true. Each call
        // moves lastClickTime, so a third call at 1700 is still fast, 400 ms after the second. The
        // first call compares with 0 and returns false.
        long now = System.currentTimeMillis();
        boolean fast = now - lastClickTime < time;
        lastClickTime = now;
        return fast;
    }
}
