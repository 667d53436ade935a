/*
 * Fills list ad containers and plays rewarded video, picking one of two ad SDKs by adType. Each
 * path first reads its slot id from PreferenceHelper under the keys declared here and checks the
 * matching MyApplication flag (gdtAd or ttAd), returning quietly if either is missing. List
 * requests tag the container with its position before the asynchronous load, and callbacks use
 * isSlot to drop results whose container has since been reused. slotSize derives the requested
 * size from the container. Exceptions thrown while starting a request are printed rather than
 * passed to the caller.
 */
package com.belvilor.wallpaper.utils;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.belvilor.wallpaper.MyApplication;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;

import java.util.List;

/**
 * 广告：广点通（腾讯）与穿山甲（头条）。广告 id 由启动检查接口下发，存在以下 key 下。
 */
public class AdUtils {
    /**
     * These constants are preference keys, not ids; the ids stored under them come from the
     * startup check.
     */
    public static final String ttKey = "tt_app_id";//穿山甲 appid
    public static final String ttListKey = "tt_list_id";//穿山甲信息流广告位
    public static final String ttSplashKey = "tt_splash_id";//穿山甲开屏广告位
    public static final String ttVideoKey = "tt_video_id";//穿山甲激励视频广告位
    public static final String gdtKey = "gdt_app_id";//广点通 appid
    public static final String gdtListKey = "gdt_list_id";//广点通信息流广告位
    public static final String gdtSplashKey = "gdt_splash_id";//广点通开屏广告位
    public static final String gdtVideoKey = "gdt_video_id";//广点通激励视频广告位

    /**
     * 给列表中的广告位填充一条模板广告。SDK 未初始化、没有广告位 id 或没有填充时，广告位保持为空。
     *
     * @param adType 1 广点通，2 穿山甲
     * @param pos    列表位置；广告返回时容器已被复用到别的位置则丢弃
     * @param view   广告容器
     */
    public static void addAd(Activity context, int adType, int pos, RelativeLayout view) {
        try {
            // Tags the container before any request starts, so every later callback compares
            // against the position it was loaded for.
            view.setTag(pos);
            // Any other adType leaves the container untouched.
            if (adType == 1) {
                addGDTAd(context, pos, view);
            } else if (adType == 2) {
                addTTAd(context, pos, view);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void addGDTAd(Activity context, final int pos, final RelativeLayout view) {
        String posId = PreferenceHelper.getString(gdtListKey, "");
        if (!MyApplication.gdtAd || TextUtils.isEmpty(posId)) {
            return;
        }
        // The slot height is 1.4 times the width; for example, a container not yet laid out, with
        // MATCH_PARENT width on a 1080 px wide screen, asks for 540 × 756 px.
        int[] size = slotSize(view, 1.4f);
        // ADSize takes dp, so both pixel sizes go through px2dip first.
        new NativeExpressAD(context, new ADSize(Util.px2dip(context, size[0]), Util.px2dip(context, size[1])), posId,
                new NativeExpressAD.NativeExpressADListener() {
                    @Override
                    public void onADLoaded(List<NativeExpressADView> adList) {
                        // The container's contents are replaced only if it still holds pos; a late
                        // ad for a recycled row is dropped, and the first ad is the only one used.
                        if (adList == null || adList.isEmpty() || !isSlot(view, pos)) {
                            return;
                        }
                        NativeExpressADView ad = adList.get(0);
                        view.removeAllViews();
                        view.addView(ad);
                        // render() runs after the view is in the hierarchy; its outcome is only
                        // logged by onRenderFail and onRenderSuccess.
                        ad.render();
                    }

                    @Override
                    public void onRenderFail(NativeExpressADView nativeExpressADView) {
                        MLog.d("gdtAd", "onRenderFail");
                    }

                    @Override
                    public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
                        MLog.d("gdtAd", "onRenderSuccess");
                    }

                    @Override
                    public void onADExposure(NativeExpressADView nativeExpressADView) {
                    }

                    @Override
                    public void onADClicked(NativeExpressADView nativeExpressADView) {
                    }

                    @Override
                    public void onADClosed(NativeExpressADView nativeExpressADView) {
                        // 用户关闭广告：清空广告位
                        if (isSlot(view, pos)) {
                            view.removeAllViews();
                        }
                    }

                    @Override
                    public void onADLeftApplication(NativeExpressADView nativeExpressADView) {
                    }

                    @Override
                    public void onADOpenOverlay(NativeExpressADView nativeExpressADView) {
                    }

                    @Override
                    public void onADCloseOverlay(NativeExpressADView nativeExpressADView) {
                    }

                    @Override
                    public void onNoAD(AdError adError) {
                        // 没有填充：广告位留空
                        MLog.d("gdtAd", "onNoAD pos=" + pos + " " + (adError != null ? adError.getErrorMsg() : ""));
                    }
                }).loadAD(1);
    }

    private static void addTTAd(Activity context, final int pos, final RelativeLayout view) {
        String codeId = PreferenceHelper.getString(ttListKey, "");
        if (!MyApplication.ttAd || TextUtils.isEmpty(codeId)) {
            return;
        }
        // This path asks for a square slot: width × 1.
        int[] size = slotSize(view, 1f);
        // setImageAcceptedSize takes pixels, while setExpressViewAcceptedSize takes dp, hence only
        // the second goes through px2dip.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setImageAcceptedSize(size[0], size[1])
                .setExpressViewAcceptedSize(Util.px2dip(context, size[0]), Util.px2dip(context, size[1]))
                .setSupportDeepLink(true)
                .setAdCount(1)
                .build();
        TTAdSdk.getAdManager().createAdNative(context).loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                // 没有填充：广告位留空
                MLog.d("ttAd", "onError pos=" + pos + " " + code + " " + message);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> adList) {
                // Same rule as the other path: an empty result or a reused container leaves the
                // slot as it is.
                if (adList == null || adList.isEmpty() || !isSlot(view, pos)) {
                    return;
                }
                TTNativeExpressAd ad = adList.get(0);
                view.removeAllViews();
                // The express view is added before render(), in the same order as the other path.
                view.addView(ad.getExpressAdView());
                ad.render();
            }
        });
    }

    /**
     * 穿山甲激励视频：加载成功即播放，播放页关闭后回到调用页（PreviewActivity 在 onResume 里继续下载/设壁纸）。
     * SDK 未初始化、没有广告位 id 或没有填充时不显示。
     */
    public static void loadVideoAd(final Activity activity) {
        // Reads the video slot key, which is separate from the list slot, so either kind can be
        // configured without the other.
        String codeId = PreferenceHelper.getString(ttVideoKey, "");
        if (!MyApplication.ttAd || TextUtils.isEmpty(codeId)) {
            return;
        }
        try {
            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(codeId)
                    .setSupportDeepLink(true)
                    .setAdCount(1)
                    .setImageAcceptedSize(ScreenUtil.getScreenWidth(), ScreenUtil.getScreenHeight())
                    .setOrientation(1) //竖屏
                    .build();
            // The load is asynchronous; this method returns at once, and playback, if any, starts
            // from the callback.
            TTAdSdk.getAdManager().createAdNative(activity).loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
                @Override
                public void onError(int code, String message) {
                    MLog.d("ttVideoAd", "onError " + code + " " + message);
                }

                @Override
                public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                    // The activity may have finished while the ad was loading, in which case
                    // showing is skipped.
                    if (ad != null && !activity.isFinishing()) {
                        ad.showRewardVideoAd(activity);
                    }
                }

                @Override
                public void onRewardVideoCached() {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 容器是否还属于 pos 这一项（RecyclerView 复用后 tag 会变）
     */
    private static boolean isSlot(RelativeLayout view, int pos) {
        // equals compares by value, so the Integer autoboxed in addAd matches even outside the
        // small-integer cache; a null or non-Integer tag gives false.
        return view != null && Integer.valueOf(pos).equals(view.getTag());
    }

    /**
     * 广告位尺寸（像素）：已布局时取实际大小，否则取布局参数，都没有时为半屏宽、高为宽乘 ratio
     */
    private static int[] slotSize(RelativeLayout view, float ratio) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        // Fallback order: the measured width is 0 before layout, then lp.width is tried but
        // MATCH_PARENT (-1) and WRAP_CONTENT fail the > 0 test, leaving half the screen width.
        int width = view.getWidth() > 0 ? view.getWidth()
                : lp != null && lp.width > 0 ? lp.width : ScreenUtil.getScreenWidth() / 2;
        // When neither the measured nor the declared height is usable, the height is computed from
        // the width chosen above, not from the screen.
        int height = view.getHeight() > 0 ? view.getHeight()
                : lp != null && lp.height > 0 ? lp.height : (int) (width * ratio);
        return new int[]{width, height};
    }
}
