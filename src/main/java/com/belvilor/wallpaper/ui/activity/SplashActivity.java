/*
 * Runs the launch screen: it requests server settings, checks the privacy agreement, may show a
 * splash ad, then opens the main screen. The server-check reply is saved to preferences and may
 * initialise either ad SDK. getAd later reads the saved ad mode to decide between fetching an ad
 * and jumping after one second. In this class, the jump to the main screen goes through an IS_SKIP
 * message on the shared handler. toMainActivity clears that handler's queue, so queued messages do
 * not fire after it. The lifecycle callbacks toggle canJump, which holds back an ad-triggered jump
 * while the activity is paused.
 */
package com.belvilor.wallpaper.ui.activity;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.belvilor.wallpaper.MyApplication;
import com.belvilor.wallpaper.R;
import com.belvilor.wallpaper.http.OKhttpRequest;
import com.belvilor.wallpaper.model.ServerCheckModel;
import com.belvilor.wallpaper.ui.dialog.PrivacyProtocolDialogThree;
import com.belvilor.wallpaper.ui.dialog.PrivacyProtocolDialogTwo;
import com.belvilor.wallpaper.url.UrlUtils;
import com.belvilor.wallpaper.utils.ActivityUtils;
import com.belvilor.wallpaper.utils.AdUtils;
import com.belvilor.wallpaper.utils.MLog;
import com.belvilor.wallpaper.utils.PreferenceHelper;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

public class SplashActivity extends BaseActivity {
    @BindView(R.id.adLayout)
    RelativeLayout adLayout;
    @BindView(R.id.splash)
    ImageView splash;
    private final int IS_SKIP = 0;
    private final int COUNT_DOWN = 1;
    /**
     * Ticks left in the countdown: a COUNT_DOWN message lowers it from 2 to 1, and a tick that
     * arrives when it is already 1 tries the jump instead.
     */
    private int num = 2;
    /**
     * Set when the ad loaded by getTTAdSplash is clicked; it stops onAdTimeOver from jumping and
     * makes onResume jump once the user returns.
     */
    private boolean isClickAd = false;
    private boolean isClickVideo = false;
    /**
     * False before the first onResume and after each onPause; next() uses it to hold a jump until
     * the activity is back in the foreground.
     */
    public boolean canJump = false;
    private boolean needStartDemoList = true;
    private TTAdNative mTTAdNative;
    private SplashAD splashAD;
    /**
     * Null until showPrivacyDialog builds it; kept so the COUNT_DOWN branch can hold the jump
     * while this dialog is showing.
     */
    private PrivacyProtocolDialogTwo privacyProtocolDialogTwo;
    private PrivacyProtocolDialogThree privacyProtocolDialogThree;

    /**
     * IS_SKIP drives the jump to the main screen and COUNT_DOWN a countdown tick.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case IS_SKIP:
                    // Removes every pending message first, so an IS_SKIP queued by a second source
                    // cannot open the main screen again after this one.
                    handler.removeCallbacksAndMessages(null);
                    toMainActivity();
                    break;
                case COUNT_DOWN:
                    // Trace: num starts at 2, so the first tick only lowers it to 1. The second
                    // tick finds num not above 1 and tries to jump. While either privacy dialog is
                    // showing, later ticks keep landing here and only log, and num stays at 1.
                    if (num > 1) {
                        num--;
                    } else {
                        if (privacyProtocolDialogTwo != null && privacyProtocolDialogTwo.isShowing()) {
                            Log.d("privacyDialog", "隐私协议弹窗正在显示不跳转页面2");
                        } else if (privacyProtocolDialogThree != null && privacyProtocolDialogThree.isShowing()) {
                            Log.d("privacyDialog", "隐私协议提醒弹窗正在显示不跳转页面3");
                        } else {
                            Log.d("privacyDialog", "直接跳转");
                            // Posted rather than calling toMainActivity directly, so the jump runs
                            // through the IS_SKIP branch, which clears the queue first.
                            handler.sendEmptyMessageDelayed(IS_SKIP, 0);
                        }
                    }
                    break;
            }
            return true;
        }
    });

    @Override
    public void initLayout() throws Exception {
        Window window = getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);
    }

    @Override
    public void initListener() throws Exception {

    }

    @Override
    public void initData() throws Exception {
        // The server check is issued before the privacy step, but getAd only sees the ad mode and
        // ad ids that handleActionSuccess has stored by the time it runs.
        getSeverCheck();
        showPrivacyDialog(0);
    }

    private void getSeverCheck() {
        // UrlUtils.SERVER_CHECK is passed twice; handleActionSuccess recognises the reply by that
        // same value as its tag.
        new OKhttpRequest(this).get(ServerCheckModel.class, UrlUtils.SERVER_CHECK, UrlUtils.SERVER_CHECK, null);
    }

    @Override
    public void handleActionSuccess(String tag, Object object) {
        super.handleActionSuccess(tag, object);
        try {
            // A reply with no data stops before anything is stored; a reply that has data but no
            // ad block still stores the ad mode and the user info.
            if (tag.equals(UrlUtils.SERVER_CHECK)) {
                ServerCheckModel serverCheckModel = (ServerCheckModel) object;
                if (serverCheckModel.getData() == null) {
                    return;
                }
                // Ad mode read later by getAd: 1 or 2 fetches a splash ad through getGDTAdSplash,
                // and any other value skips ads.
                PreferenceHelper.putInt("ad", serverCheckModel.getData().getAd_show());

                ServerCheckModel.DataBean.UserInfoBean userInfo = serverCheckModel.getData().getUser_info();
                if (userInfo != null) {
                    PreferenceHelper.putString("user_name", userInfo.getNickname());
                    PreferenceHelper.putString("user_head", userInfo.getProfile_photo());
                }

                if (serverCheckModel.getData().getAd() == null) {
                    return;
                }
                if (serverCheckModel.getData().getAd().getTencent() != null) {
                    ServerCheckModel.DataBean.AdBean.TencentBean tencent = serverCheckModel
                            .getData().getAd().getTencent();
                    // Ids are saved only when both appid and appkey are non-empty, and the splash
                    // and video ids are then stored even if empty. Setup is skipped when
                    // MyApplication.gdtAd is already set.
                    if (!TextUtils.isEmpty(tencent.getAppid()) && !TextUtils.isEmpty(tencent.getAppkey())) {
                        PreferenceHelper.putString(AdUtils.gdtKey, tencent.getAppid());
                        PreferenceHelper.putString(AdUtils.gdtListKey, tencent.getAppkey());
                        PreferenceHelper.putString(AdUtils.gdtSplashKey, tencent.getSplash_screen_appid());
                        PreferenceHelper.putString(AdUtils.gdtVideoKey, tencent.getVideo_appid());
                        if(!MyApplication.gdtAd){
                            MyApplication.getInstance().initGDTAd();
                        }
                    }

                }
                if (serverCheckModel.getData().getAd().getToutiao() != null) {
                    ServerCheckModel.DataBean.AdBean.ToutiaoBean toutiao = serverCheckModel
                            .getData().getAd().getToutiao();
                    // The same rules as the block above, applied to the TT keys and SDK.
                    if (!TextUtils.isEmpty(toutiao.getAppid()) && !TextUtils.isEmpty(toutiao.getAppkey())) {
                        PreferenceHelper.putString(AdUtils.ttKey, toutiao.getAppid());
                        PreferenceHelper.putString(AdUtils.ttListKey, toutiao.getAppkey());
                        PreferenceHelper.putString(AdUtils.ttSplashKey, toutiao.getSplash_screen_appid());
                        PreferenceHelper.putString(AdUtils.ttVideoKey, toutiao.getVideo_appid());
                        if(!MyApplication.ttAd){
                            MyApplication.getInstance().initTTAd();
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any failure, such as a ClassCastException from an unexpected object, is only
            // printed; values stored before it stay stored.
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {


    }

    public void toMainActivity() {
        // Also clears the queue for callers that reach this method without going through the
        // IS_SKIP branch.
        handler.removeCallbacksAndMessages(null);
        ActivityUtils.toMainActivity(this);
        finish();
    }

    /**
     * 弹出隐私协议提示,判断是否需要弹窗
     */
    public void showPrivacyDialog(int isFirst) {
        // Until the agreePrivacyProtocol preference is true, no ad is requested here. The
        // second-step dialog is built and stored so the countdown can see it. Once the user has
        // agreed, the ad step starts straight away.
        if (!PreferenceHelper.getBoolean("agreePrivacyProtocol", false)) {
            //弹窗第二步
            privacyProtocolDialogTwo = new PrivacyProtocolDialogTwo(SplashActivity.this, isFirst);
        } else {
            getAd();
        }
    }

    /**
     * 隐私协议弹窗第三步
     */
    public void showPrivacyDialogThree() {
        // Stored in its field for the same isShowing check in the COUNT_DOWN branch.
        privacyProtocolDialogThree = new PrivacyProtocolDialogThree(SplashActivity.this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Marks the activity as backgrounded, so an ad callback that arrives now only arms canJump
        // in next() instead of jumping.
        canJump = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Returning from a clicked ad goes straight to the main screen.
        if (isClickAd || isClickVideo) {
            handler.sendEmptyMessage(IS_SKIP);
        }
        // canJump is true here only if next() armed it while paused, or if onResume runs again
        // with no onPause in between; the deferred jump then runs now. Otherwise it is simply set
        // to true for the foreground period.
        if (canJump) {
            next();
        }
        canJump = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending messages so a delayed IS_SKIP cannot start the main screen after this
        // activity is destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes back and home key events instead of passing them on, so back does not close the
        // splash screen.
        if ((keyCode == KeyEvent.KEYCODE_BACK) || keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void next() {
        // Trace: in the foreground canJump is true, so a dismissed ad jumps at once. While paused
        // it is false, so this call only sets it to true, and onResume then calls next() again to
        // jump.
        if (canJump) {
            if (needStartDemoList) {
                handler.sendEmptyMessage(IS_SKIP);
            }
        } else {
            canJump = true;
        }
    }

    /**
     * 获取广告
     */
    private void getAd() {
        // Modes 1 and 2 both fetch the GDT splash ad. 0 is the default when nothing was stored,
        // and it and any other value jump after 1000 ms with no ad.
        switch (PreferenceHelper.getInt("ad", 0)) {
            case 1:
                getGDTAdSplash();
                break;
            case 2:
                getGDTAdSplash();
                break;
            default:
                handler.sendEmptyMessageDelayed(IS_SKIP, 1000);
                break;
        }
    }

    /**
     * 请求开屏广告
     */
    public void getTTAdSplash() {
        // With no initialised SDK there is nothing to load, so it falls back to the same
        // one-second jump as getAd's default.
        if(!MyApplication.ttAd){
            handler.sendEmptyMessageDelayed(IS_SKIP, 1000);
            return;
        }
        // The code id is the splash id saved from the server check, or an empty string if none was
        // saved; the requested image size is the screen size held in deviceWidth and deviceHeight.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(PreferenceHelper.getString(AdUtils.ttSplashKey, ""))
                .setImageAcceptedSize(deviceWidth, deviceHeight) //参考开屏尺寸
                .setSupportDeepLink(true)
                .setAdCount(2)
                .setOrientation(1) //竖屏
                .build();

        mTTAdNative = TTAdSdk.getAdManager().createAdNative(this);

        mTTAdNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @Override
            public void onError(int i, String s) {
                // A load error, like a timeout, jumps immediately with no one-second delay.
                handler.sendEmptyMessage(IS_SKIP);
                MLog.d("ttAd", "onError");
            }

            @Override
            public void onTimeout() {
                MLog.d("ttAd", "onTimeout");
                handler.sendEmptyMessage(IS_SKIP);
            }

            @Override
            public void onSplashAdLoad(TTSplashAd ad) {
                // The ad's view is placed inside adLayout from the splash layout.
                adLayout.addView(ad.getSplashView());
                ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int i) {
                        MLog.d("ttAd", "onAdClicked");
                        // Recorded so onAdTimeOver does not jump while the click target is open;
                        // onResume jumps when the user comes back.
                        isClickAd = true;
                    }

                    @Override
                    public void onAdShow(View view, int i) {
                        MLog.d("ttAd", "onAdShow");
                    }

                    @Override
                    public void onAdSkip() {
                        MLog.d("ttAd", "onAdSkip");
                        // Skipping jumps at once, whether or not the ad was clicked.
                        handler.sendEmptyMessage(IS_SKIP);
                    }

                    @Override
                    public void onAdTimeOver() {
                        MLog.d("ttAd", "onAdTimeOver");
                        if (!isClickAd) {
                            handler.sendEmptyMessage(IS_SKIP);
                        }
                    }
                });
            }
        });
    }

    /**
     * 获取广点通开屏广告
     */
    public void getGDTAdSplash() {
        // Same fallback as in getTTAdSplash when this SDK has not been initialised.
        if(!MyApplication.gdtAd){
            handler.sendEmptyMessageDelayed(IS_SKIP, 1000);
            return;
        }
        // Uses the stored GDT splash id, or an empty string if none was stored.
        splashAD = new SplashAD(this, PreferenceHelper.getString(AdUtils.gdtSplashKey, ""),
                new SplashADListener() {
                    @Override
                    public void onADDismissed() {
                        MLog.d("splashGDTAd", "onADDismissed");
                        // Routed through next() rather than IS_SKIP, so a dismissal while paused
                        // waits for onResume.
                        next();
                    }

                    @Override
                    public void onNoAD(AdError adError) {
                        MLog.d("splashGDTAd", "onNoAD");
                        // A failed fetch also ends in next(), so the splash moves on without an
                        // ad.
                        next();
                    }

                    @Override
                    public void onADPresent() {
                        MLog.d("splashGDTAd", "onADPresent");
                    }

                    @Override
                    public void onADClicked() {
                        MLog.d("splashGDTAd", "onADClicked");
                    }

                    @Override
                    public void onADTick(long l) {
                        MLog.d("splashGDTAd", "onADTick");
                    }

                    @Override
                    public void onADExposure() {
                        MLog.d("splashGDTAd", "onADExposure");
                    }

                    @Override
                    public void onADLoaded(long l) {
                        MLog.d("splashGDTAd", "onNoAD");
                    }
                });

        // Fetches the ad and shows it in adLayout; the listener above then drives the jump.
        splashAD.fetchAndShowIn(adLayout);
    }
}
