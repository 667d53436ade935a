// Stand-in for the Pangle ad loader: every load answers "no fill" through the listener's onError, on the main thread.
package com.bytedance.sdk.openadsdk;

import android.os.Handler;
import android.os.Looper;

import java.util.List;

public class TTAdNative {
    private static final int NO_FILL = 20001;
    private static final String NO_FILL_MESSAGE = "no ad fill (stand-in SDK)";

    public interface SplashAdListener {
        void onError(int code, String message);

        void onTimeout();

        void onSplashAdLoad(TTSplashAd ad);
    }

    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();
    }

    /**
     * Unlike Pangle's loader, this makes no request and ignores the slot, and onTimeout and the
     * load callbacks are never called.
     */
    public void loadSplashAd(AdSlot slot, SplashAdListener listener) {
        noFill(() -> listener.onError(NO_FILL, NO_FILL_MESSAGE));
    }

    public void loadNativeExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        noFill(() -> listener.onError(NO_FILL, NO_FILL_MESSAGE));
    }

    public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener listener) {
        noFill(() -> listener.onError(NO_FILL, NO_FILL_MESSAGE));
    }

    private static void noFill(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }
}
