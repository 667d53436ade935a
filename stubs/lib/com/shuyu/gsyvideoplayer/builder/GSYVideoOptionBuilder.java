// Stand-in for com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder: collects options and applies them to a player.
// Options this small player has no feature for (touch gestures, auto rotation, caching, wifi tip, animations) are accepted and ignored.
package com.shuyu.gsyvideoplayer.builder;

import android.view.View;

import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.listener.LockClickListener;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class GSYVideoOptionBuilder {
    private String url;
    private View thumbImageView;
    private boolean looping;
    private boolean needLockFull;
    private boolean autoFullWithSize;
    private boolean fullHideActionBar;
    private GSYSampleCallBack callBack;
    private LockClickListener lockClickListener;

    public GSYVideoOptionBuilder setUrl(String url) {
        this.url = url;
        return this;
    }

    public GSYVideoOptionBuilder setThumbImageView(View view) {
        thumbImageView = view;
        return this;
    }

    public GSYVideoOptionBuilder setLooping(boolean looping) {
        this.looping = looping;
        return this;
    }

    public GSYVideoOptionBuilder setNeedLockFull(boolean need) {
        needLockFull = need;
        return this;
    }

    public GSYVideoOptionBuilder setAutoFullWithSize(boolean auto) {
        autoFullWithSize = auto;
        return this;
    }

    public GSYVideoOptionBuilder setFullHideActionBar(boolean hide) {
        fullHideActionBar = hide;
        return this;
    }

    public GSYVideoOptionBuilder setVideoAllCallBack(GSYSampleCallBack callBack) {
        this.callBack = callBack;
        return this;
    }

    public GSYVideoOptionBuilder setLockClickListener(LockClickListener listener) {
        lockClickListener = listener;
        return this;
    }

    /**
     * The library turns on swipe gestures for seeking, volume and brightness with this; the player
     * here has none.
     */
    public GSYVideoOptionBuilder setIsTouchWiget(boolean enable) {
        return this;
    }

    public GSYVideoOptionBuilder setRotateViewAuto(boolean auto) {
        return this;
    }

    public GSYVideoOptionBuilder setLockLand(boolean lock) {
        return this;
    }

    public GSYVideoOptionBuilder setShowFullAnimation(boolean show) {
        return this;
    }

    /**
     * Unlike the library, where this caches the stream while it plays, nothing is cached: the
     * player streams the url straight through MediaPlayer.
     */
    public GSYVideoOptionBuilder setCacheWithPlay(boolean cache) {
        return this;
    }

    public GSYVideoOptionBuilder setNeedShowWifiTip(boolean show) {
        return this;
    }

    public void build(StandardGSYVideoPlayer player) {
        player.setUp(url, looping);
        if (thumbImageView != null) {
            player.setThumbImageView(thumbImageView);
        }
        player.setNeedLockFull(needLockFull);
        player.setAutoFullWithSize(autoFullWithSize);
        player.setFullHideActionBar(fullHideActionBar);
        player.setVideoAllCallBack(callBack);
        player.setLockClickListener(lockClickListener);
    }
}
