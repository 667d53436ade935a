// Stand-in for com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack: player events with empty defaults.
// objects are the title and the player.
package com.shuyu.gsyvideoplayer.listener;

public class GSYSampleCallBack {
    public void onPrepared(String url, Object... objects) {
    }

    public void onQuitFullscreen(String url, Object... objects) {
    }
}
