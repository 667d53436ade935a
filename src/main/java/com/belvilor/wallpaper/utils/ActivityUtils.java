/*
 * Builds explicit Intents for the app's screens, adds the extras each screen reads ("type", "cid",
 * "scid", "name", "recommend_model", "url", "local") and starts them through one helper that
 * adapts to the context type. The extra keys are plain strings, so any rename must match the key
 * read by the receiving activity.
 */
package com.belvilor.wallpaper.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.belvilor.wallpaper.model.RecommendModel;
import com.belvilor.wallpaper.ui.activity.CategoryActivity;
import com.belvilor.wallpaper.ui.activity.CategoryListActivity;
import com.belvilor.wallpaper.ui.activity.CollectActivity;
import com.belvilor.wallpaper.ui.activity.DownloadActivity;
import com.belvilor.wallpaper.ui.activity.MainActivity;
import com.belvilor.wallpaper.ui.activity.PreviewActivity;
import com.belvilor.wallpaper.ui.activity.SettingActivity;
import com.belvilor.wallpaper.ui.activity.WebViewActivity;

/**
 * 页面跳转，附带各页面读取的参数
 */
public class ActivityUtils {

    public static void toMainActivity(Context context) {
        start(context, new Intent(context, MainActivity.class));
    }

    /**
     * 分类列表
     *
     * @param type 一级分类下标（0 竖屏，1 横屏，2 视频）
     */
    public static void toCategoryListActivity(Context context, int type) {
        Intent intent = new Intent(context, CategoryListActivity.class);
        // An index into the top-level list, not a category id.
        intent.putExtra("type", type);
        start(context, intent);
    }

    /**
     * 二级分类的壁纸
     *
     * @param cid  一级分类 id
     * @param scid 二级分类 id
     * @param name 标题
     */
    public static void toCategoryActivity(Context context, int cid, int scid, String name) {
        Intent intent = new Intent(context, CategoryActivity.class);
        intent.putExtra("cid", cid);
        intent.putExtra("scid", scid);
        intent.putExtra("name", name);
        start(context, intent);
    }

    public static void toCollectActivity(Context context) {
        start(context, new Intent(context, CollectActivity.class));
    }

    public static void toDownloadActivity(Context context) {
        start(context, new Intent(context, DownloadActivity.class));
    }

    public static void toSettingActivity(Context context) {
        start(context, new Intent(context, SettingActivity.class));
    }

    /**
     * 预览一张壁纸
     */
    public static void toPreViewActivity(Context context, RecommendModel model) {
        Intent intent = new Intent(context, PreviewActivity.class);
        intent.putExtra("recommend_model", model);
        start(context, intent);
    }

    public static void toWebViewActivity(Context context, String url) {
        // Defaults local to false, which is the remote-page case.
        toWebViewActivity(context, url, false);
    }

    /**
     * 网页
     *
     * @param local 是否本地页面（file:///android_asset/...），随 "local" 传给页面
     */
    public static void toWebViewActivity(Context context, String url, boolean local) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", url);
        // Always written, so the page receives an explicit false rather than a missing extra.
        intent.putExtra("local", local);
        start(context, intent);
    }

    private static void start(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            // startActivity from a non-Activity context, such as the application, requires
            // FLAG_ACTIVITY_NEW_TASK or it throws; when called from an Activity, the new screen
            // joins the caller's task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
