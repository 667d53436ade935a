// Stand-in for a Pangle reward video ad (never delivered, since ads never fill).
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

public interface TTRewardVideoAd {
    void showRewardVideoAd(Activity activity);
}
