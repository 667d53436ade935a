// Stand-in for com.dingmouren.videowallpaper.VideoWallpaper: a live wallpaper service that loops the stored
// video (muted) with MediaPlayer on the wallpaper surface. setToWallPaper stores the path and opens the
// system live-wallpaper picker for this service.
package com.dingmouren.videowallpaper;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.service.wallpaper.WallpaperService;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceHolder;

public class VideoWallpaper extends WallpaperService {
    private static final String PREFS = "video_wallpaper";
    private static final String KEY_PATH = "video_path";

    /** Stores the video path and opens the system picker with this wallpaper. */
    public void setToWallPaper(Context context, String path) {
        prefs(context).edit().putString(KEY_PATH, path).apply();
        Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
        intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(context, VideoWallpaper.class));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Intent chooser = new Intent(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);
            if (!(context instanceof Activity)) {
                chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(chooser);
        }
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    @Override
    public Engine onCreateEngine() {
        return new VideoEngine();
    }

    private class VideoEngine extends Engine implements SharedPreferences.OnSharedPreferenceChangeListener {
        private MediaPlayer player;
        private boolean prepared;
        private SurfaceHolder holder;

        @Override
        public void onSurfaceCreated(SurfaceHolder holder) {
            super.onSurfaceCreated(holder);
            this.holder = holder;
            prefs(VideoWallpaper.this).registerOnSharedPreferenceChangeListener(this);
            play();
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            if (player == null || !prepared) {
                return;
            }
            if (visible) {
                player.start();
            } else if (player.isPlaying()) {
                player.pause();
            }
        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            prefs(VideoWallpaper.this).unregisterOnSharedPreferenceChangeListener(this);
            stop();
            this.holder = null;
            super.onSurfaceDestroyed(holder);
        }

        /** A new video set while this wallpaper is showing replaces the playing one. */
        @Override
        public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
            if (KEY_PATH.equals(key) && holder != null) {
                play();
            }
        }

        private void play() {
            stop();
            String path = prefs(VideoWallpaper.this).getString(KEY_PATH, "");
            if (TextUtils.isEmpty(path)) {
                return;
            }
            player = new MediaPlayer();
            try {
                player.setSurface(holder.getSurface());
                player.setDataSource(path);
                player.setLooping(true);
                player.setVolume(0f, 0f);
                player.setOnPreparedListener(mp -> {
                    prepared = true;
                    if (isVisible()) {
                        mp.start();
                    }
                });
                player.prepareAsync();
            } catch (Exception e) {
                Log.e("VideoWallpaper", "cannot play " + path, e);
                stop();
            }
        }

        private void stop() {
            if (player != null) {
                player.release();
                player = null;
            }
            prepared = false;
        }
    }
}
