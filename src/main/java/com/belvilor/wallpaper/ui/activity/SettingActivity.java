/*
 * Settings screen that shows the app's total cache size and version and opens the service
 * agreement and privacy pages in a web view. Clearing the cache asks for confirmation, deletes on
 * a background thread, then refreshes the shown size on the UI thread. cacheSize holds the last
 * figure read and decides whether there is anything to clear.
 */
package com.belvilor.wallpaper.ui.activity;

import android.app.AlertDialog;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.belvilor.wallpaper.R;
import com.belvilor.wallpaper.builder.TitleBuilder;
import com.belvilor.wallpaper.utils.ActivityUtils;
import com.belvilor.wallpaper.utils.DataCleanUtil;
import com.belvilor.wallpaper.utils.ToastUtil;
import com.belvilor.wallpaper.utils.Util;

public class SettingActivity extends BaseActivity {
    @BindView(R.id.cacheText)
    TextView cacheText;
    @BindView(R.id.clearCacheLayout)
    LinearLayout clearCacheLayout;
    @BindView(R.id.versionText)
    TextView versionText;
    @BindView(R.id.versionLayout)
    LinearLayout versionLayout;
    @BindView(R.id.serviceLayout)
    LinearLayout serviceLayout;
    @BindView(R.id.privacyLayout)
    LinearLayout privacyLayout;
    /**
     * Last value from DataCleanUtil.getTotalCacheSize, set in initData and again after each clear;
     * it stays null if the read throws.
     */
    private String cacheSize;

    @Override
    public void initLayout() throws Exception {
        setContent(R.layout.activity_setting);

        new TitleBuilder(this)
                .isImmersive(true)
                .setLeftIcoShow()
                .setLeftIcoColor(R.color.home_title_color)
                .setTitleText(R.string.setting)
                .setTitleTextColor(R.color.home_title_color);
    }

    @Override
    public void initData() throws Exception {
        getTotalCacheSize();
        versionText.setText("当前版本V" + Util.getVersionName());
    }

    @Override
    public void initListener() throws Exception {
        clearCacheLayout.setOnClickListener(this);
        versionLayout.setOnClickListener(this);
        serviceLayout.setOnClickListener(this);
        privacyLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.clearCacheLayout:
                clearCache();
                break;
            case R.id.versionLayout:
                break;
            case R.id.serviceLayout:
                if (Util.getNetConnectState(this)) {
                    // Without a network the bundled asset page is shown instead.
                    ActivityUtils.toWebViewActivity(this, "https://wallpaper.example/app_com.belvilor.wallpaper_personal_data.html");
                } else {
                    ActivityUtils.toWebViewActivity(this, "file:///android_asset/service_agreement.html", true);
                }
                break;
            case R.id.privacyLayout:
                if (Util.getNetConnectState(this)) {
                    ActivityUtils.toWebViewActivity(this, "https://wallpaper.example/app_com.belvilor.wallpaper_privacy.html");
                } else {
                    ActivityUtils.toWebViewActivity(this, "file:///android_asset/privacy_policy.html", true);
                }
                break;
        }
    }

    private void clearCache() {
        new AlertDialog.Builder(this)
                .setTitle("是否清楚缓存?")
                .setMessage("确认清除所有的缓存")
                .setPositiveButton("清除", (dialog, which) -> {
                    // Compares against the exact text "0K", so a zero size written in any other
                    // form still starts a clear.
                    if (cacheSize.equals("0K")) {
                        ToastUtil.showShort("没有缓存可以清除");
                    } else {
                        // Deletion runs off the UI thread; the toast and the new size are posted
                        // back with runOnUiThread because views may only be touched on that
                        // thread.
                        new Thread(() -> {
                            DataCleanUtil.clearAllCache(SettingActivity.this);
                            runOnUiThread(() -> {
                                ToastUtil.showShort("清除缓存成功");
                                getTotalCacheSize();
                            });
                        }).start();
                    }
                })
                .setNegativeButton("取消", null).show();
    }

    /**
     * Any failure is only printed, leaving both the label and cacheSize as they were.
     */
    private void getTotalCacheSize() {
        try {
            cacheSize = DataCleanUtil.getTotalCacheSize(this);
            cacheText.setText(cacheSize);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
