// Stand-in for com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer: a small video player on MediaPlayer and a TextureView.
// Tap the centre button to play or pause; window full screen moves this view over the activity's content.
package com.shuyu.gsyvideoplayer.video;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.listener.LockClickListener;
import com.shuyu.gsyvideoplayer.utils.Debuger;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;

public class StandardGSYVideoPlayer extends FrameLayout implements TextureView.SurfaceTextureListener {
    private final TextureView textureView;
    private final FrameLayout thumbContainer;
    private final ImageView backButton;
    private final TextView titleTextView;
    private final ImageView startButton;
    private final ImageView lockButton;
    private final ImageView fullscreenButton;
    private final ProgressBar loading;

    private String url;
    private boolean looping;
    private boolean needLockFull;
    private boolean autoFullWithSize;
    private boolean fullHideActionBar;
    private GSYSampleCallBack callBack;
    private LockClickListener lockClickListener;

    private MediaPlayer mediaPlayer;
    private Surface surface;
    private boolean prepared;
    private boolean pausedByLifecycle;
    private int videoWidth;
    private int videoHeight;

    private boolean fullscreen;
    private boolean locked;
    private ViewGroup normalParent;
    private int normalIndex;
    private ViewGroup.LayoutParams normalParams;
    private int normalOrientation;
    private boolean hidActionBar;
    private boolean hidStatusBar;

    public StandardGSYVideoPlayer(Context context) {
        this(context, null);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        setBackgroundColor(Color.BLACK);

        textureView = new TextureView(context) {
            @Override
            protected void onMeasure(int widthSpec, int heightSpec) {
                int w = MeasureSpec.getSize(widthSpec);
                int h = MeasureSpec.getSize(heightSpec);
                int type = GSYVideoType.getShowType();
                if (videoWidth > 0 && videoHeight > 0 && type != -4) {
                    float sw = w / (float) videoWidth;
                    float sh = h / (float) videoHeight;
                    // Any type other than 4 and -4, such as the library's fixed 16:9 and 4:3
                    // types, fits inside like 0 here; e.g. 1280x720 in a 640x640 view takes
                    // min(0.5, 0.89) and gives 640x360.
                    float scale = type == 4 ? Math.max(sw, sh) : Math.min(sw, sh);
                    w = Math.round(videoWidth * scale);
                    h = Math.round(videoHeight * scale);
                }
                setMeasuredDimension(w, h);
            }
        };
        textureView.setSurfaceTextureListener(this);
        addView(textureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));

        thumbContainer = new FrameLayout(context);
        addView(thumbContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        LinearLayout topBar = new LinearLayout(context);
        topBar.setGravity(Gravity.CENTER_VERTICAL);
        backButton = new ImageView(context);
        backButton.setImageResource(android.R.drawable.ic_menu_revert);
        backButton.setPadding(pad, pad, pad, pad);
        backButton.setOnClickListener(v -> quitWindowFullscreen());
        topBar.addView(backButton);
        titleTextView = new TextView(context);
        titleTextView.setTextColor(Color.WHITE);
        topBar.addView(titleTextView);
        addView(topBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));

        startButton = new ImageView(context);
        startButton.setImageResource(android.R.drawable.ic_media_play);
        startButton.setOnClickListener(v -> clickStart());
        addView(startButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        loading = new ProgressBar(context);
        loading.setVisibility(GONE);
        addView(loading, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        lockButton = new ImageView(context);
        lockButton.setImageResource(android.R.drawable.ic_lock_idle_lock);
        lockButton.setPadding(pad, pad, pad, pad);
        lockButton.setVisibility(GONE);
        lockButton.setOnClickListener(v -> toggleLock());
        addView(lockButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL | Gravity.START));

        fullscreenButton = new ImageView(context);
        fullscreenButton.setImageResource(android.R.drawable.ic_menu_zoom);
        fullscreenButton.setPadding(pad, pad, pad, pad);
        fullscreenButton.setOnClickListener(v -> startWindowFullscreen(getContext(), fullHideActionBar, true));
        addView(fullscreenButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));

        // A tap on the video shows or hides the play/pause button.
        setOnClickListener(v -> {
            // Only the centre button toggles, and it stays until the next tap; the library's
            // player shows all its controls and hides them again after a delay.
            if (!locked && prepared) {
                startButton.setVisibility(startButton.getVisibility() == VISIBLE ? GONE : VISIBLE);
            }
        });
    }

    /**
     * Unlike the library's setUp(url, cacheWithPlay, title), the flag here means looping and no
     * title is taken; any running playback is released first.
     */
    public void setUp(String url, boolean looping) {
        release();
        this.url = url;
        this.looping = looping;
    }

    public void setThumbImageView(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        thumbContainer.removeAllViews();
        thumbContainer.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setNeedLockFull(boolean need) {
        needLockFull = need;
    }

    /** When set, full screen keeps portrait for a video taller than wide. */
    public void setAutoFullWithSize(boolean auto) {
        autoFullWithSize = auto;
    }

    public void setFullHideActionBar(boolean hide) {
        fullHideActionBar = hide;
    }

    public void setVideoAllCallBack(GSYSampleCallBack callBack) {
        this.callBack = callBack;
    }

    public void setLockClickListener(LockClickListener listener) {
        lockClickListener = listener;
    }

    public View getBackButton() {
        return backButton;
    }

    public TextView getTitleTextView() {
        return titleTextView;
    }

    public ImageView getFullscreenButton() {
        return fullscreenButton;
    }

    /** The player that is showing; this view also serves full screen. */
    public StandardGSYVideoPlayer getCurrentPlayer() {
        return this;
    }

    public boolean isIfCurrentIsFullscreen() {
        return fullscreen;
    }

    public void onVideoPause() {
        if (mediaPlayer != null && prepared && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            pausedByLifecycle = true;
            showPlayState(false);
        }
    }

    /**
     * seek is ignored here; the library's player uses it to seek back to the saved position when
     * resuming.
     */
    public void onVideoResume(boolean seek) {
        if (mediaPlayer != null && prepared && pausedByLifecycle) {
            pausedByLifecycle = false;
            mediaPlayer.start();
            showPlayState(true);
        }
    }

    public void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        prepared = false;
        pausedByLifecycle = false;
        GSYVideoManager.instance().clearCurrent(this);
        loading.setVisibility(GONE);
        thumbContainer.setVisibility(VISIBLE);
        showPlayState(false);
    }

    public void applyMute() {
        if (mediaPlayer != null) {
            float volume = GSYVideoManager.instance().isNeedMute() ? 0f : 1f;
            mediaPlayer.setVolume(volume, volume);
        }
    }

    /**
     * Moves this player over the activity's content; actionBar / statusBar: hide them meanwhile.
     * Called while already full screen, it goes back (so one button toggles).
     */
    public StandardGSYVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        // The library builds and returns a second, full-screen player on the window's decor view;
        // here this same view is moved into android.R.id.content and returned, so settings on the
        // result also change the inline player.
        Activity activity = findActivity(context);
        if (fullscreen) {
            quitWindowFullscreen();
            return this;
        }
        if (activity == null || !(getParent() instanceof ViewGroup)) {
            return this;
        }
        ViewGroup content = activity.findViewById(android.R.id.content);
        normalParent = (ViewGroup) getParent();
        normalIndex = normalParent.indexOfChild(this);
        normalParams = getLayoutParams();
        normalOrientation = activity.getRequestedOrientation();
        normalParent.removeView(this);
        content.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        fullscreen = true;
        // The library hides the AppCompat support action bar; this handles only the platform
        // action bar from getActionBar().
        hidActionBar = actionBar && activity.getActionBar() != null;
        if (hidActionBar) {
            activity.getActionBar().hide();
        }
        hidStatusBar = statusBar;
        if (statusBar) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        if (!(autoFullWithSize && videoHeight > videoWidth)) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        lockButton.setVisibility(needLockFull ? VISIBLE : GONE);
        return this;
    }

    /** Puts the player back where it was before window full screen. */
    public void quitWindowFullscreen() {
        if (!fullscreen) {
            return;
        }
        Activity activity = findActivity(getContext());
        ((ViewGroup) getParent()).removeView(this);
        normalParent.addView(this, Math.min(normalIndex, normalParent.getChildCount()), normalParams);
        fullscreen = false;
        if (locked) {
            toggleLock();
        }
        lockButton.setVisibility(GONE);
        if (activity != null) {
            if (hidActionBar && activity.getActionBar() != null) {
                activity.getActionBar().show();
            }
            if (hidStatusBar) {
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
            activity.setRequestedOrientation(normalOrientation);
        }
        if (callBack != null) {
            callBack.onQuitFullscreen(url, titleTextView.getText().toString(), this);
        }
    }

    private void clickStart() {
        if (mediaPlayer == null) {
            startPlay();
        } else if (prepared && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            showPlayState(false);
        } else if (prepared) {
            mediaPlayer.start();
            showPlayState(true);
        }
    }

    private void startPlay() {
        if (TextUtils.isEmpty(url)) {
            Debuger.printfError("no video url");
            return;
        }
        GSYVideoManager.instance().setCurrent(this);
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(getContext(), Uri.parse(url));
        } catch (Exception e) {
            Debuger.printfError("bad video source " + url + ": " + e);
            release();
            return;
        }
        mediaPlayer.setLooping(looping);
        if (surface != null) {
            mediaPlayer.setSurface(surface);
        }
        mediaPlayer.setOnPreparedListener(mp -> {
            prepared = true;
            loading.setVisibility(GONE);
            thumbContainer.setVisibility(GONE);
            applyMute();
            mp.start();
            showPlayState(true);
            if (callBack != null) {
                callBack.onPrepared(url, titleTextView.getText().toString(), this);
            }
        });
        mediaPlayer.setOnVideoSizeChangedListener((mp, width, height) -> {
            videoWidth = width;
            videoHeight = height;
            textureView.requestLayout();
        });
        mediaPlayer.setOnCompletionListener(mp -> {
            thumbContainer.setVisibility(VISIBLE);
            showPlayState(false);
        });
        mediaPlayer.setOnErrorListener((mp, what, extra) -> {
            Debuger.printfError("play error " + what + "/" + extra + " for " + url);
            release();
            return true;
        });
        loading.setVisibility(VISIBLE);
        startButton.setVisibility(GONE);
        mediaPlayer.prepareAsync();
    }

    private void showPlayState(boolean playing) {
        startButton.setImageResource(playing ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
        startButton.setVisibility(playing || locked ? GONE : VISIBLE);
    }

    private void toggleLock() {
        locked = !locked;
        lockButton.setImageResource(locked ? android.R.drawable.ic_lock_lock : android.R.drawable.ic_lock_idle_lock);
        int controls = locked ? GONE : VISIBLE;
        backButton.setVisibility(controls);
        fullscreenButton.setVisibility(controls);
        showPlayState(mediaPlayer != null && prepared && mediaPlayer.isPlaying());
        if (lockClickListener != null) {
            lockClickListener.onClick(lockButton, locked);
        }
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        surface = new Surface(texture);
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(surface);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(null);
        }
        if (surface != null) {
            surface.release();
            surface = null;
        }
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {
    }
}
