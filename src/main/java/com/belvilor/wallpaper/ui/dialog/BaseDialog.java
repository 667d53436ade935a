/*
 * Builds a title-less Dialog with a transparent window around an inflated layout, either centered
 * or pinned to the bottom at full width, and can forward touches and key presses to a
 * DialogTouchListener. Subclasses call initDialog before using mDialog; isShowing and dismiss also
 * work when no dialog was ever created.
 */
package com.belvilor.wallpaper.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.belvilor.wallpaper.callback.DialogTouchListener;

/**
 * 自定义布局弹窗的基类：无标题、透明背景，内容由布局决定
 */
public class BaseDialog {
    protected Dialog mDialog;

    /**
     * 创建弹窗（不显示）
     *
     * @param context          Activity
     * @param listener         触摸与按键回调，可为 null
     * @param layoutId         内容布局
     * @param windowAnimations 窗口动画样式，0 为无
     * @param center           true 居中，false 贴底部（窗口全宽）
     */
    protected void initDialog(Context context, final DialogTouchListener listener, int layoutId,
                              int windowAnimations, boolean center) {
        // The anonymous subclass exists only when a listener is given; each touch goes to
        // touchHandle before normal dispatch, and touchHandle's result does not affect dispatch.
        mDialog = listener == null ? new Dialog(context) : new Dialog(context) {
            @Override
            public boolean dispatchTouchEvent(MotionEvent ev) {
                listener.touchHandle(ev);
                return super.dispatchTouchEvent(ev);
            }
        };
        // requestWindowFeature must run before setContentView, or the platform throws.
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 布局根节点的宽高照布局文件，在窗口里居中或贴底
        View view = LayoutInflater.from(context).inflate(layoutId, new FrameLayout(context), false);
        // Inflating against a detached FrameLayout parent gives the root FrameLayout params built
        // from its layout attributes; with a null parent, getLayoutParams() would return null
        // here.
        ViewGroup.LayoutParams params = view.getLayoutParams();
        mDialog.setContentView(view, new FrameLayout.LayoutParams(params.width, params.height,
                center ? Gravity.CENTER : Gravity.BOTTOM));
        if (listener != null) {
            // keyHandle's return value decides whether the key is consumed, so returning true for
            // back keeps the dialog open.
            mDialog.setOnKeyListener((dialog, keyCode, event) -> listener.keyHandle(keyCode, event));
        }
        Window window = mDialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = center ? Gravity.CENTER : Gravity.BOTTOM;
            // Bottom mode stretches the window to MATCH_PARENT so the content can span the screen;
            // center mode wraps the content.
            lp.width = center ? ViewGroup.LayoutParams.WRAP_CONTENT : ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            // 0 leaves the theme's default window animation in place.
            if (windowAnimations != 0) {
                lp.windowAnimations = windowAnimations;
            }
            window.setAttributes(lp);
        }
    }

    public boolean isShowing() {
        // Returns false before initDialog has run.
        return mDialog != null && mDialog.isShowing();
    }

    public void dismiss() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }
}
