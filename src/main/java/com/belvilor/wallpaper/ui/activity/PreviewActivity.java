/*
 * Shows one wallpaper passed in the intent as "recommend_model", either as a zoomable photo or,
 * for category 3, as a looping short video, and offers favouriting, mute, download and
 * set-as-wallpaper. initData loads the model, picks the download URL and reads the per-category
 * favourites file before building the photo or video view; initListener then checks whether the
 * file is already on disk. Download and set-wallpaper share a persisted counter that sometimes
 * diverts to a video ad, and lastState remembers which action onResume must replay. A finished
 * download arrives as an EventBus DownloadEnum and makes the activity recheck the local file.
 */
package com.belvilor.wallpaper.ui.activity;

import android.app.WallpaperManager;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.belvilor.wallpaper.MyApplication;
import com.belvilor.wallpaper.R;
import com.belvilor.wallpaper.builder.TitleBuilder;
import com.belvilor.wallpaper.enumeration.DownloadEnum;
import com.belvilor.wallpaper.http.OKhttpRequest;
import com.belvilor.wallpaper.manager.AndroidDownloadManager;
import com.belvilor.wallpaper.model.RecommendData;
import com.belvilor.wallpaper.model.RecommendModel;
import com.belvilor.wallpaper.model.response.BaseResponse;
import com.belvilor.wallpaper.url.UrlUtils;
import com.belvilor.wallpaper.utils.AdUtils;
import com.belvilor.wallpaper.utils.DownloadSaveImg;
import com.belvilor.wallpaper.utils.DownloadVideo;
import com.belvilor.wallpaper.utils.FileHelper;
import com.belvilor.wallpaper.utils.GlideUtils;
import com.belvilor.wallpaper.utils.PreferenceHelper;
import com.belvilor.wallpaper.utils.ToastUtil;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.utils.Debuger;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import uk.co.senab.photoview.PhotoView;

public class PreviewActivity extends BaseActivity {
    @BindView(R.id.previewPhoto)
    PhotoView previewPhoto;
    @BindView(R.id.previewSound)
    TextView previewSound;
    @BindView(R.id.previewCollect)
    TextView previewCollect;
    @BindView(R.id.previewShare)
    TextView previewShare;
    @BindView(R.id.previewSetWallpaper)
    TextView previewSetWallpaper;
    @BindView(R.id.previewDownloadWallpaper)
    TextView previewDownloadWallpaper;
    @BindView(R.id.playVideo)
    ImageView playVideo;
    @BindView(R.id.player)
    StandardGSYVideoPlayer player;
    @BindView(R.id.scrollView)
    HorizontalScrollView scrollView;
    /**
     * True only for category 3; it decides the download URL, the storage directory, the file
     * naming and whether the photo or the player is built.
     */
    private boolean isVideo;
    private boolean isPlay;
    private boolean isPause;
    /**
     * Full-size file used for downloads: the model's video for videos, its img0x0 image otherwise;
     * while empty, wallpaperFileIsExits does nothing.
     */
    private String downloadUrl;
    private RecommendModel recommendModel;
    private OKhttpRequest request;
    private Map<String, String> params;
    private List<RecommendModel> collectList;
    private WallpaperManager wpManager;
    /**
     * Path of an already-downloaded copy, set only when wallpaperFileIsExits finds the file; while
     * empty, downCount reports the item, and it is handed to every download helper alongside the
     * URL.
     */
    private String localCurrentFilePath;
    /**
     * 0 means no pending action, 1 a set-wallpaper and 2 a download waiting behind an ad; onResume
     * resets it to 0 and reruns the matching method.
     */
    private int lastState = 0;
    private int width;
    private int height;

    private GSYVideoManager gsyVideoManager;
    private OrientationUtils orientationUtils;

    private static final int loadAd = 0x03;

    /**
     * Cleared by the first downCount request, so one activity instance reports at most once.
     */
    private boolean readyDown = true;

    @Override
    public void initLayout() throws Exception {
        setContent(R.layout.activity_preview);

        new TitleBuilder(this)
                .isImmersive(true)
                .setLeftIcoShow()
                .setTitleBarColor(R.color.transparent_color)
                .setRightIcoListening(this);
    }

    @Override
    public void initData() throws Exception {
        // Unregistered in onDestroy; the DownloadEnum subscriber below only receives events while
        // registered.
        EventBus.getDefault().register(this);

        recommendModel = (RecommendModel) getIntent().getSerializableExtra("recommend_model");

        // With no model the screen stays empty; downloadUrl remains null, so the later
        // wallpaperFileIsExits call in initListener returns at once.
        if (recommendModel == null) {
            return;
        }

        isVideo = recommendModel.getCategory_id() == 3;

        if (isVideo) {
            downloadUrl = recommendModel.getVideo();
        } else {
            downloadUrl = recommendModel.getImg0x0();
        }

        wpManager = WallpaperManager.getInstance(this);

        previewCollect.setSelected(false);
        previewDownloadWallpaper.setSelected(false);
        previewSound.setSelected(false);
        // The list must exist before getLocalCollect fills it and queryIsCollect scans it.
        collectList = new ArrayList<>();

        previewPhoto.setEnabled(false);

        getLocalCollect();
        queryIsCollect();

        if (isVideo) {
            initVideo();
        } else {
            initPhoto();
        }
    }

    @Override
    public void initListener() throws Exception {
        previewSound.setOnClickListener(this);
        previewCollect.setOnClickListener(this);
        previewShare.setOnClickListener(this);
        previewSetWallpaper.setOnClickListener(this);
        previewDownloadWallpaper.setOnClickListener(this);
        playVideo.setOnClickListener(this);

        wallpaperFileIsExits();
    }

    /**
     * title_rightIco is the title bar's right icon, wired to this listener by setRightIcoListening
     * in initLayout.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_rightIco:
                //设置
                ToastUtil.showShort("设置");
                break;
            case R.id.previewSound:
                //静音
                setSound();
                break;
            case R.id.previewCollect:
                //收藏
                setCollect();
                break;
            case R.id.previewDownloadWallpaper:
                //下载
                downloadWallpaper();
                break;
            case R.id.previewSetWallpaper:
                //设为壁纸
                setWallpaper();
                break;
        }
    }

    /**
     * Only reachable for videos, because initVideo both makes previewSound visible and assigns
     * gsyVideoManager; the selected state mirrors mute, so each tap flips both together.
     */
    private void setSound() {
        if (previewSound.isSelected()) {
            previewSound.setSelected(false);
            gsyVideoManager.setNeedMute(false);
        } else {
            previewSound.setSelected(true);
            gsyVideoManager.setNeedMute(true);
        }
    }

    /**
     * Toggles the current item in collectList by id and writes the whole list back to the category
     * file. Removal deletes the first entry with a matching id and stops; if the button is
     * selected but the list is empty, nothing changes.
     */
    private void setCollect() {
        if (previewCollect.isSelected()) {
            if (collectList.size() == 0) {
                return;
            } else {
                for (int i = 0; i < collectList.size(); i++) {
                    if (collectList.get(i).getId() == recommendModel.getId()) {
                        collectList.remove(i);
                        saveLocalCollect();
                        setPreviewCollectState(false);
                        ToastUtil.showShort("取消收藏");
                        break;
                    }
                }
            }
        } else {
            collectList.add(recommendModel);
            saveLocalCollect();
            ToastUtil.showShort("收藏成功");
            setPreviewCollectState(true);
        }
    }

    private void setPreviewCollectState(boolean flag) {
        previewCollect.setSelected(flag);
        previewCollect.setText(flag ? "已收藏" : "收藏");
    }

    /**
     * Rebuilds the path where a finished download is expected and, if a file is there, marks the
     * download button as done and remembers the path. Videos are looked up in the app's external
     * Downloads directory under the name AndroidDownloadManager derives from the URL; images in
     * external Pictures as the model id plus ".jpg", so id 42 gives ".../Pictures/42.jpg".
     * getExternalFilesDir returns null when shared storage is unavailable, which the check below
     * skips.
     */
    private void wallpaperFileIsExits() {
        if (TextUtils.isEmpty(downloadUrl)) {
            return;
        }
        File wallpaperDir;
        String wallpaperName;
        String tempUrl = downloadUrl;
        if (isVideo) {
            wallpaperDir = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        } else {
            if (tempUrl.endsWith(".webp")) {
                tempUrl = downloadUrl.replace(".webp", ".jpg");
            }
            wallpaperDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        }
        if (isVideo) {
            wallpaperName = AndroidDownloadManager.getFileNameByUrl(tempUrl);
        } else {
            wallpaperName = recommendModel.getId() + ".jpg";
        }
        if (wallpaperDir != null && !TextUtils.isEmpty(wallpaperDir.getAbsolutePath())) {
            String wallpaperPath = wallpaperDir.getAbsolutePath();
            Log.d("path", "path=" + wallpaperPath + "/" + wallpaperName);
            Log.d("path", "是否存在：" + fileIsExists(wallpaperPath + "/" + wallpaperName));
            if (fileIsExists(wallpaperPath + "/" + wallpaperName)) {
                setBtnState();
                localCurrentFilePath = wallpaperPath + "/" + wallpaperName;
            }
        }
    }

    private void setBtnState() {
        previewDownloadWallpaper.setText(R.string.downloaded);
        previewDownloadWallpaper.setSelected(true);
    }

    /**
     * Any exception while probing, such as a SecurityException, counts as a missing file.
     */
    private boolean fileIsExists(String path) {
        try {
            File f = new File(path);
            if (!f.exists()) {
                return false;
            }

        } catch (Exception e) {
            return false;
        }
        return true;
    }

    /**
     * Each tap first lets downCount report the item, then reads the shared "video_ad" preference.
     * Starting from 0 with MyApplication.ttAd true, three taps of either action raise it to 3 and
     * proceed; the fourth resets it to 0, sets lastState to 1 and loads an ad instead, and
     * onResume later calls this again, which proceeds and raises the count to 1. With ttAd false
     * the count keeps rising and every tap proceeds.
     */
    private void setWallpaper() {
        //根据URL判断下载
        downCount();
        if (PreferenceHelper.getInt("video_ad", 0) >= 3 && MyApplication.ttAd) {
            PreferenceHelper.putInt("video_ad", 0);
            lastState = 1;
            loadAd();
        } else {
            if (lastState == 0) {
                int ad = PreferenceHelper.getInt("video_ad", 0);
                ad++;
                PreferenceHelper.putInt("video_ad", ad);
            }
            if (isVideo) {
                DownloadVideo.downloadAndSetWallpaper(this, downloadUrl, recommendModel.getId(), true, localCurrentFilePath, recommendModel);
            } else {
                DownloadSaveImg.downloadImgAndSetWallPaper(this, downloadUrl, wpManager, recommendModel.getId(), localCurrentFilePath, recommendModel);
            }
        }
    }

    /**
     * Uses the same counter and ad gating as setWallpaper, but sets lastState to 2 so onResume
     * replays the download instead.
     */
    private void downloadWallpaper() {
        //根据URL判断下载
        downCount();
        if (PreferenceHelper.getInt("video_ad", 0) >= 3 && MyApplication.ttAd) {
            PreferenceHelper.putInt("video_ad", 0);
            lastState = 2;
            loadAd();
        } else {
            if (lastState == 0) {
                int ad = PreferenceHelper.getInt("video_ad", 0);
                ad++;
                PreferenceHelper.putInt("video_ad", ad);
            }
            if (isVideo) {
                DownloadVideo.download(this, downloadUrl, recommendModel.getId(), localCurrentFilePath, recommendModel);
            } else {
                DownloadSaveImg.downloadImg(this, downloadUrl, wpManager, recommendModel.getId(), localCurrentFilePath, recommendModel);
            }
        }
    }

    /**
     * Category 1 always loads the 720 image at the view's existing size. Other categories with
     * known dimensions widen the view to keep the image's aspect ratio at full device height: 1080
     * by 1920 gives a ratio of 0.5625 and, at a deviceHeight of 2340, a width of 1316 pixels. A
     * zero width or height skips the resize, so there is no zero divisor, and falls back to the
     * 720 image.
     */
    private void initPhoto() {
        showLoadingDialog();
        if (recommendModel.getCategory_id() == 1) {
            GlideUtils.loadImg(this, previewPhoto, recommendModel.getImg720());
        } else {
            width = recommendModel.getWidth();
            height = recommendModel.getHeight();
            if (width != 0 && height != 0) {
                double w = width;
                double h = height;
                float vRatio = (float) (w * 1.0 / h);
                ViewGroup.LayoutParams layoutParams = previewPhoto.getLayoutParams();
                layoutParams.width = (int) (vRatio * deviceHeight);
                previewPhoto.setLayoutParams(layoutParams);
                GlideUtils.loadImg(this, previewPhoto, recommendModel.getImg0x0());
            } else {
                GlideUtils.loadImg(this, previewPhoto, recommendModel.getImg720());
            }
        }
    }

    /**
     * Swaps the photo for the player and shows the mute control. The player streams the model's
     * short video, looping and without caching, while downloads use the full video URL. Rotation
     * stays off until onPrepared enables it, and the lock listener turns it off while the
     * fullscreen is locked.
     */
    private void initVideo() {
        previewPhoto.setVisibility(View.GONE);
        previewSound.setVisibility(View.VISIBLE);
        player.setVisibility(View.VISIBLE);
        player.getBackButton().setVisibility(View.GONE);
        player.getTitleTextView().setVisibility(View.GONE);

        gsyVideoManager = GSYVideoManager.instance();
        //初始化的时候可以拿到竖屏的值
        orientationUtils = new OrientationUtils(this, player);

        //关闭自动旋转
        orientationUtils.setEnable(false);

        ImageView imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        GlideUtils.loadImg(imageView, recommendModel.getImg350());

        new GSYVideoOptionBuilder()
                .setThumbImageView(imageView)
                .setIsTouchWiget(true)
                .setRotateViewAuto(false)
                .setLockLand(false)
                .setAutoFullWithSize(true)
                .setShowFullAnimation(false)
                //大屏幕时候锁定按钮
                .setNeedLockFull(true)
                .setUrl(recommendModel.getVideo_short())
                .setCacheWithPlay(false)
                .setNeedShowWifiTip(true)
                .setFullHideActionBar(true)
                .setLooping(true)
                .setVideoAllCallBack(new GSYSampleCallBack() {
                    @Override
                    public void onPrepared(String url, Object... objects) {
                        super.onPrepared(url, objects);
                        //开始播放了才能旋转和全屏
                        orientationUtils.setEnable(true);
                        isPlay = true;
                    }

                    @Override
                    public void onQuitFullscreen(String url, Object... objects) {
                        super.onQuitFullscreen(url, objects);
                        Debuger.printfError("***** onQuitFullscreen **** " + objects[0]);
                        Debuger.printfError("***** onQuitFullscreen **** " + objects[1]);
                        if (orientationUtils != null) {
                            orientationUtils.backToProtVideo();
                        }
                    }
                }).setLockClickListener((view, lock) -> {
            if (orientationUtils != null) {
                orientationUtils.setEnable(!lock);
            }
        }).build(player);

        // Opens the player's own window fullscreen, which onBackPressed leaves through
        // backFromWindowFull.
        player.getFullscreenButton().setOnClickListener(v -> player.startWindowFullscreen(PreviewActivity.this, true, false));
    }

    /**
     * Returns the orientation to portrait first; if the player was in window fullscreen,
     * backFromWindowFull leaves it and the press is consumed, otherwise the activity closes.
     */
    @Override
    public void onBackPressed() {
        if (orientationUtils != null) {
            orientationUtils.backToProtVideo();
        }

        if (GSYVideoManager.backFromWindowFull(this)) {
            return;
        }
        super.onBackPressed();
    }

    /**
     * player is bound in photo mode too, so these pause and resume calls run for every preview.
     */
    @Override
    protected void onPause() {
        player.getCurrentPlayer().onVideoPause();
        super.onPause();
        isPause = true;
    }

    /**
     * Resuming after an ad replays the deferred action; lastState is reset first, so the replay
     * counts as an ordinary action and increments the counter.
     */
    @Override
    protected void onResume() {
        player.getCurrentPlayer().onVideoResume(false);
        super.onResume();
        isPause = false;

        if (lastState == 1) {
            lastState = 0;
            setWallpaper();
        } else if (lastState == 2) {
            lastState = 0;
            downloadWallpaper();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // The player of a video preview is released whether or not it has been prepared.
        if (isPlay || orientationUtils != null) {
            player.getCurrentPlayer().release();
        }
        if (orientationUtils != null) {
            orientationUtils.releaseListener();
        }
    }

    /**
     * Reads the favourites saved for this item's category, such as "collect_file3" for videos; a
     * missing or empty file, or a read failure, leaves the list empty.
     */
    private void getLocalCollect() {
        try {
            RecommendData recommendData = FileHelper.readObjectFromJsonFile(this, "collect_file" + recommendModel.getCategory_id(), RecommendData.class);
            if (recommendData != null && recommendData.getResults() != null && recommendData.getResults().size() != 0) {
                collectList.addAll(recommendData.getResults());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Overwrites the category file with the entire current list wrapped in a RecommendData; errors
     * are only printed, so the button state can differ from what is on disk.
     */
    private void saveLocalCollect() {
        try {
            if (collectList == null) {
                return;
            }
            RecommendData recommendData = new RecommendData();
            recommendData.setResults(collectList);
            FileHelper.writeObjectToJsonFile(this, "collect_file" + recommendModel.getCategory_id(), recommendData);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Selects the button only if a saved entry shares the model's id; with no match in a non-empty
     * list the button keeps the unselected state set in initData.
     */
    private void queryIsCollect() {
        if (collectList.size() == 0) {
            setPreviewCollectState(false);
            return;
        } else {
            for (int i = 0; i < collectList.size(); i++) {
                if (collectList.get(i).getId() == recommendModel.getId()) {
                    setPreviewCollectState(true);
                    break;
                }
            }
        }
    }

    /**
     * Sends one GET to API_CATEGORY_SETIMGHOT with the item id and tid "1", only when no local
     * copy was found and only once per activity, since readyDown is cleared first; request and
     * params are created lazily and reused.
     */
    private void downCount() {
        if (readyDown) {
            if (TextUtils.isEmpty(localCurrentFilePath)) {
                readyDown = false;
                if (request == null) {
                    request = new OKhttpRequest(this);
                }
                if (params == null) {
                    params = new HashMap<>();
                }
                params.put("id", recommendModel.getId() + "");
                params.put("tid", "1");
                request.get(BaseResponse.class, UrlUtils.API_CATEGORY_SETIMGHOT, UrlUtils.API_CATEGORY_SETIMGHOT, params);
            }
        }
    }

    /**
     * EventBus's default posting mode runs this on the posting thread, so the recheck is moved to
     * the UI thread before views are touched; only finish is handled, refreshing the button and
     * localCurrentFilePath after a download.
     */
    @Subscribe
    public void onEventMainThread(DownloadEnum e) {
        if (e == null) {
            return;
        }
        switch (e) {
            case finish:
                runOnUiThread(() -> {
                    wallpaperFileIsExits();
                });
                break;
        }
    }

    /**
     * The action that triggered the ad runs on the next onResume, using the lastState its caller
     * set before this call.
     */
    private void loadAd() {
        //加载视频广告
        AdUtils.loadVideoAd(this);
    }

}
