/*
 * Sets up the app process. It stores itself as a static singleton in attachBaseContext. In
 * onCreate, and only in the main process, it initialises home data, UMConfigure analytics, the
 * refresh header and the video display type. It then starts each ad SDK whose key is already saved
 * in PreferenceHelper. Any exception is caught and printed, so a failing step skips every step
 * after it.
 */
package com.belvilor.wallpaper;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.belvilor.wallpaper.utils.AdUtils;
import com.belvilor.wallpaper.utils.HomeConstants;
import com.belvilor.wallpaper.utils.MLog;
import com.belvilor.wallpaper.utils.PreferenceHelper;
import com.belvilor.wallpaper.view.PinkProgressLayout;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.qq.e.ads.cfg.MultiProcessFlag;
import com.qq.e.comm.managers.GDTADManager;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

public class MyApplication extends Application {
    /**
     * Set in attachBaseContext, which runs before onCreate, so getInstance is already non-null
     * when view holder constructors call it.
     */
    private static MyApplication mInstance;

    /**
     * Set before TTAdSdk.init runs, so it stays true even if that init throws; gdtAd follows the
     * same order.
     */
    public static boolean ttAd = false;
    public static boolean gdtAd = false;

    public static MyApplication getInstance() {
        return mInstance;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        mInstance = this;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        try {
            // Only the process whose name equals the package name runs this setup; other processes
            // of the app skip it, and so would the main process if no running-process entry
            // matched its pid.
            if (getApplicationContext().getPackageName().equals(getCurrentProcessName())) {
                HomeConstants.initHomeMap();
                // 友盟统计
                UMConfigure.init(this, "YOUR_UMENG_APP_KEY", "Umeng", UMConfigure.DEVICE_TYPE_PHONE, "YOUR_UMENG_PUSH_SECRET");
                MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);

                TwinklingRefreshLayout.setDefaultHeader(PinkProgressLayout.class.getName());
                //全面屏操作，引用该开关后，可使视频横屏时候，全面屏展示，
                GSYVideoType.setShowType(-4);

                // 启动时候初始化广告SDK
                if(!TextUtils.isEmpty(PreferenceHelper.getString(AdUtils.ttKey, ""))){
                    // Runs only when a key was saved earlier; if it throws, the catch below also
                    // skips the GDT init.
                    initTTAd();
                }
                if(!TextUtils.isEmpty(PreferenceHelper.getString(AdUtils.gdtKey, ""))){
                    initGDTAd();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化穿山甲AD
     * @throws Exception
     */
    public void initTTAd() throws Exception {
        MLog.d("initAd", "头条");
        ttAd = true;
        MultiProcessFlag.setMultiProcess(true);
        TTAdSdk.init(this, new TTAdConfig.Builder()
                .appId(PreferenceHelper.getString(AdUtils.ttKey, ""))
                .useTextureView(false)
                .appName(getString(R.string.app_name))
                .titleBarTheme(1)
                .allowShowNotify(true)
                .allowShowPageWhenScreenLock(true)
                .debug(false)           //测试阶段打开，可以通过日志排查问题，上线时去除该调用
                .directDownloadNetworkType(4, 3)
                .supportMultiProcess(false)//false代表不支持多进程
                .build());
    }

    /**
     * 初始化广点通AD
     * @throws Exception
     */
    public void initGDTAd() throws Exception {
        MLog.d("initAd", "腾讯");
        gdtAd = true;
        // The key is read again from preferences, so it must be saved under AdUtils.gdtKey before
        // this is called.
        GDTADManager.getInstance().initWith(this, PreferenceHelper.getString(AdUtils.gdtKey, ""));
    }

    /**
     * 获取当前运行的进程名
     *
     * @return 进程名
     */
    private String getCurrentProcessName() {
        // Stays empty when no running-process entry has this pid.
        String currentProcName = "";
        int pid = android.os.Process.myPid();
        ActivityManager manager = (ActivityManager) getApplicationContext()
                .getSystemService(Context.ACTIVITY_SERVICE);
        // The loop does not stop at a match, so the last entry with this pid wins.
        for (ActivityManager.RunningAppProcessInfo process : manager
                .getRunningAppProcesses()) {
            if (process.pid == pid) {
                currentProcName = process.processName;
            }
        }
        return currentProcName;
    }
}
