// Stand-in for a Pangle native express ad (never delivered, since ads never fill).
package com.bytedance.sdk.openadsdk;

import android.view.View;

public interface TTNativeExpressAd {
    View getExpressAdView();

    void render();
}
