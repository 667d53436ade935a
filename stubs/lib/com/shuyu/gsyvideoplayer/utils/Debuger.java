// Stand-in for com.shuyu.gsyvideoplayer.utils.Debuger: error logging of the video player.
package com.shuyu.gsyvideoplayer.utils;

import android.util.Log;

public class Debuger {
    public static void printfError(String message) {
        Log.e("GSYVideoPlayer", message);
    }
}
