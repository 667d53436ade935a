// Stand-in for com.shuyu.gsyvideoplayer.utils.GSYVideoType: how the player scales the video.
// 0: fit inside keeping the ratio (default), 4: fill and crop keeping the ratio, -4: stretch to fill.
package com.shuyu.gsyvideoplayer.utils;

public class GSYVideoType {
    private static int showType;

    public static void setShowType(int type) {
        showType = type;
    }

    public static int getShowType() {
        return showType;
    }
}
