/*
 * Starts Glide image loads into an ImageView, first skipping any Activity context that is
 * finishing or destroyed. The three-argument loadImg also attaches a listener that calls
 * dismissDialog on the context when it is a BaseActivity, on success or failure, so a loading
 * dialog shown before the call is closed whichever way the load ends. A context that is not an
 * Activity is never treated as destroyed.
 */
package com.belvilor.wallpaper.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.belvilor.wallpaper.ui.activity.BaseActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * Glide 加载图片
 */
public class GlideUtils {

    public static void loadImg(ImageView imageView, String url) {
        // The view's own context is checked; only when that context is itself an Activity can the
        // guard stop the load, and a wrapping context passes.
        Context context = imageView.getContext();
        if (isDestroyed(context)) {
            return;
        }
        Glide.with(context).load(url).into(imageView);
    }

    /**
     * 加载完成或失败后关闭 context（BaseActivity）的加载框
     */
    public static void loadImg(final Context context, ImageView imageView, String url) {
        if (isDestroyed(context)) {
            return;
        }
        Glide.with(context).load(url).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                dismissLoading(context);
                // Returning false leaves the failure unhandled here, so Glide still passes it on
                // to the target.
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                dismissLoading(context);
                // Returning false lets Glide put the drawable into the ImageView; true would leave
                // the view as it was.
                return false;
            }
        }).into(imageView);
    }

    private static void dismissLoading(Context context) {
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).dismissDialog();
        }
    }

    /**
     * 已销毁的 Activity 不能再开始加载（Glide 会抛异常）
     */
    private static boolean isDestroyed(Context context) {
        // isFinishing is checked as well, so no load starts in the window between finish() and
        // onDestroy.
        return context instanceof Activity && (((Activity) context).isDestroyed() || ((Activity) context).isFinishing());
    }
}
