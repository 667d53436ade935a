// Stand-in for com.shuyu.gsyvideoplayer.GSYVideoManager: tracks the one playing player and the mute switch.
package com.shuyu.gsyvideoplayer;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class GSYVideoManager {
    private static final GSYVideoManager INSTANCE = new GSYVideoManager();

    private StandardGSYVideoPlayer current;
    private boolean needMute;

    public static GSYVideoManager instance() {
        return INSTANCE;
    }

    public void setNeedMute(boolean mute) {
        needMute = mute;
        if (current != null) {
            current.applyMute();
        }
    }

    public boolean isNeedMute() {
        return needMute;
    }

    /** Makes player the playing one, releasing the one before. */
    public void setCurrent(StandardGSYVideoPlayer player) {
        if (current != null && current != player) {
            current.release();
        }
        current = player;
    }

    public void clearCurrent(StandardGSYVideoPlayer player) {
        if (current == player) {
            current = null;
        }
    }

    /** Leaves window full screen if a player of this activity is in it; true if it was. */
    public static boolean backFromWindowFull(Context context) {
        if (!(context instanceof Activity)) {
            return false;
        }
        ViewGroup content = ((Activity) context).findViewById(android.R.id.content);
        for (int i = content == null ? 0 : content.getChildCount() - 1; i >= 0; i--) {
            if (content.getChildAt(i) instanceof StandardGSYVideoPlayer) {
                StandardGSYVideoPlayer player = (StandardGSYVideoPlayer) content.getChildAt(i);
                if (player.isIfCurrentIsFullscreen()) {
                    player.quitWindowFullscreen();
                    return true;
                }
            }
        }
        return false;
    }
}
