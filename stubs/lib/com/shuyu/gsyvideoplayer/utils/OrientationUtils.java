// Stand-in for com.shuyu.gsyvideoplayer.utils.OrientationUtils: while enabled and the player is in full screen,
// the screen follows the device between the two landscape sides; backToProtVideo returns to portrait.
package com.shuyu.gsyvideoplayer.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.OrientationEventListener;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class OrientationUtils {
    private final Activity activity;
    private final StandardGSYVideoPlayer player;
    private final OrientationEventListener listener;
    private boolean enable = true;

    public OrientationUtils(Activity activity, StandardGSYVideoPlayer player) {
        this.activity = activity;
        this.player = player;
        listener = new OrientationEventListener(activity) {
            @Override
            public void onOrientationChanged(int degrees) {
                follow(degrees);
            }
        };
        listener.enable();
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    /** Back to portrait if the screen was turned to landscape. */
    public void backToProtVideo() {
        int requested = activity.getRequestedOrientation();
        if (requested == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                || requested == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    public void releaseListener() {
        listener.disable();
    }

    /**
     * Only swaps the two landscape sides while full screen; the library's version also rotates
     * between portrait and landscape as the device turns.
     */
    private void follow(int degrees) {
        if (!enable || !player.isIfCurrentIsFullscreen() || degrees == OrientationEventListener.ORIENTATION_UNKNOWN) {
            return;
        }
        int requested = activity.getRequestedOrientation();
        if (degrees > 60 && degrees < 120 && requested == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
        } else if (degrees > 240 && degrees < 300 && requested == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }
}
