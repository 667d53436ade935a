/*
 * Base for the app's screens. onCreate fixes the orientation and status bar, records the screen
 * size in static fields and puts the base layout in place. It then calls the subclass hooks
 * initLayout, initData and initListener in that order, with ButterKnife binding after initLayout.
 * Subclasses put their own layout into the content frame with setContent, show at most one loading
 * dialog at a time, receive messages posted to mHandler, and override the empty request callbacks.
 * Analytics are told of each resume and pause.
 */
package com.belvilor.wallpaper.ui.activity;

import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.belvilor.wallpaper.MyApplication;
import com.belvilor.wallpaper.R;
import com.belvilor.wallpaper.callback.HttpActionHandle;
import com.belvilor.wallpaper.callback.ViewInit;
import com.belvilor.wallpaper.manager.SystemBarTintManager;
import com.belvilor.wallpaper.utils.StatusBarSet;
import com.umeng.analytics.MobclickAgent;

public abstract class BaseActivity extends FragmentActivity implements ViewInit, View.OnClickListener, HttpActionHandle {
    /**
     * Built with no Looper argument, so it runs on the thread that creates the activity, the main
     * thread. Each message goes to the overridable handleMessage, and any exception that method
     * throws is printed instead of crashing the app.
     */
    protected Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                BaseActivity.this.handleMessage(msg);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    };
    private FrameLayout content;
    private Dialog loadingDialog;
    /**
     * These fields are static and shared by every screen: each onCreate overwrites them with the
     * current display size. RecommendModel reads deviceWidth to size grid cells, so the values are
     * 0 until the first activity is created.
     */
    public static int deviceWidth;
    public static int deviceHeight;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Portrait is locked on every API level except Android 8.0 (API 26).
            if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
            setStatusColor();
            Display display = getWindowManager().getDefaultDisplay();
            deviceWidth = display.getWidth();
            deviceHeight = display.getHeight();
            // The base layout must be set before initLayout, because setContent inflates into its
            // activity_base_content frame.
            setContentView(R.layout.activity_base);
            content = findViewById(R.id.activity_base_content);
            initLayout();
            // Binding runs after initLayout so that the views the subclass inflated exist;
            // initData and initListener can then use the bound fields.
            ButterKnife.bind(this);
            initData();
            initListener();
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // Dismissing before destruction keeps an open loading dialog from outliving the activity's
        // window.
        dismissDialog();
        super.onDestroy();
    }

    /**
     * The frame is emptied first, so calling this again swaps the layout instead of stacking a
     * second one.
     */
    protected void setContent(int resourceId) {
        content.removeAllViews();
        LayoutInflater.from(this).inflate(resourceId, content);
    }

    protected void handleMessage(Message msg) throws Exception {
    }

    public void setStatusColor() {
        // MainActivity and PreviewActivity get a transparent status bar. All other screens get the
        // status_bg tint on API 19 to 22, or a white bar from API 23. From API 23 both branches
        // lay content behind the bar with light-bar flags, and Xiaomi and meizu devices also get
        // their vendor dark-icon call; the manufacturer match is exact and case-sensitive.
        if (this instanceof MainActivity||this instanceof PreviewActivity){
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                setTranslucentStatus(true);
                SystemBarTintManager tintManager = new SystemBarTintManager(this);
                tintManager.setStatusBarTintEnabled(true);
                tintManager.setStatusBarTintResource(0);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (Build.MANUFACTURER.equals("Xiaomi")) {
                    StatusBarSet.setMiuiStatusBarDarkMode(this, true);
                } else if (Build.MANUFACTURER.equals("meizu")) {
                    StatusBarSet.setMeizuStatusBarDarkIcon(this, true);
                }
                View decorView = getWindow().getDecorView();
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                getWindow().setStatusBarColor(Color.TRANSPARENT);

            }
        }else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                setTranslucentStatus(true);
                SystemBarTintManager tintManager = new SystemBarTintManager(this);
                tintManager.setStatusBarTintEnabled(true);
                tintManager.setStatusBarTintResource(R.color.status_bg);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (Build.MANUFACTURER.equals("Xiaomi")) {
                    StatusBarSet.setMiuiStatusBarDarkMode(this, true);
                } else if (Build.MANUFACTURER.equals("meizu")) {
                    StatusBarSet.setMeizuStatusBarDarkIcon(this, true);
                }
                View decorView = getWindow().getDecorView();
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.white));

            }
        }

    }


    /**
     * Sets or clears FLAG_TRANSLUCENT_STATUS on the window attributes and writes them back; only
     * the on path is used here.
     */
    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }
    public void showLoadingDialog() {
        // Any earlier dialog is closed first, so loadingDialog holds at most one dialog.
        dismissDialog();
        View loadView = LayoutInflater.from(MyApplication.getInstance()).inflate(R.layout.dialog_loading_layout, null);
        LottieAnimationView loading = loadView.findViewById(R.id.loading);
        loading.setRepeatCount(LottieDrawable.INFINITE);
        loading.playAnimation();
        // The dialog takes this activity as its context, while its content view is inflated from
        // the application context and attached after show.
        loadingDialog = new Dialog(this, R.style.Theme_audioDialog);
        loadingDialog.show();
        loadingDialog.setContentView(loadView);
        loadingDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Does nothing when no dialog is held. A successful dismiss clears the reference, so a second
     * call is a no-op; a dismiss that throws is printed and leaves the reference in place.
     */
    public void dismissDialog() {
        if (loadingDialog != null) {
            try {
                loadingDialog.dismiss();
                loadingDialog = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }


    /**
     * 接口请求成功时回调handleActionSuccess
     *
     * @param action
     * @param result
     */
    @Override
    public void handleActionSuccess(String action, Object result) {

    }

    /**
     * 接口请求失败时回调handleActionError
     *
     * @param action
     * @param obj
     */
    @Override
    public void handleActionError(String action, Object obj) {

    }

}
