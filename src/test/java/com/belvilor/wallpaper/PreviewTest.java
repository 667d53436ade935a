/*
 * Tests the wallpaper preview screen from the main screen onward. openPreview clicks a main-screen
 * tab, waits for the nested pager's list, taps an item and builds PreviewActivity from the intent
 * the main screen started. The tests then click the collect, download, set-wallpaper and sound
 * views and check toasts, dialogs, files in the pictures directory, the local list files read
 * through stored, the ApiServer download count and the bitmap recorded by
 * ShadowWallpaperManagerSdk35. finishDownload completes DownloadManager requests in the app's
 * place, and idleUntil and idleFor let queued work finish before each assertion.
 */
package com.belvilor.wallpaper;

import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.belvilor.wallpaper.model.RecommendData;
import com.belvilor.wallpaper.model.RecommendModel;
import com.belvilor.wallpaper.ui.activity.BaseActivity;
import com.belvilor.wallpaper.ui.activity.MainActivity;
import com.belvilor.wallpaper.ui.activity.PreviewActivity;
import com.belvilor.wallpaper.url.UrlUtils;
import com.belvilor.wallpaper.utils.AdUtils;
import com.belvilor.wallpaper.utils.FileHelper;
import com.belvilor.wallpaper.utils.PreferenceHelper;
import com.dingmouren.videowallpaper.VideoWallpaper;
import com.google.gson.JsonObject;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import stubs.server.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Registers ShadowWallpaperManagerSdk35 for every test here, so a wallpaper that is set can be
 * read back with homeScreen.
 */
@Config(shadows = ShadowWallpaperManagerSdk35.class)
public class PreviewTest extends ApiTest {

    @Test
    public void portraitAndLandscapeShowInThePhotoViewAndTheLoadingDialogCloses() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Tab one opens item 0, the portrait image, and tab two opens item 1, the landscape one.
        // Only the landscape case checks the width.
        for (int tab : new int[]{R.id.oneLayout, R.id.twoLayout}) {
            PreviewActivity preview = openPreview(main, tab, tab == R.id.oneLayout ? 0 : 1).get();
            ImageView photo = preview.findViewById(R.id.previewPhoto);
            // Polls until the image is in the view. By then the loading dialog must have been
            // created and closed.
            idleUntil(() -> photo.getDrawable() != null);
            assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.loading));
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            if (tab == R.id.twoLayout) {
                RecommendModel landscape = model(preview);
                // Width scaled so the image fills the device height at its aspect ratio. For
                // example, 1920x1080 with deviceHeight 2000 gives 1920/1080*2000 = 3555.5, cast to
                // 3555. The float cast keeps the fraction that integer division would drop.
                int wide = (int) ((float) landscape.getWidth() / landscape.getHeight() * BaseActivity.deviceHeight);
                assertEquals(wide, photo.getLayoutParams().width);
            }
        }
    }

    @Test
    public void collectTogglesAndIsKeptForTheNextPreview() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Kept as a controller so the first preview can be destroyed before a second one reads the
        // saved collection.
        ActivityController<PreviewActivity> first = openPreview(main, R.id.oneLayout, 0);
        TextView collect = first.get().findViewById(R.id.previewCollect);
        assertEquals("收藏", collect.getText().toString());
        collect.performClick();
        assertEquals("已收藏", collect.getText().toString());
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        // The collected entry is already written to the local list file collect_file1 when the
        // click returns.
        assertEquals(model(first.get()).getId(), stored("collect_file1").get(0).getId());
        // The first screen is torn down, so the second instance's label can only come from stored
        // state.
        first.pause().stop().destroy();

        // Rebuilt from the same intent, so it shows the same wallpaper.
        PreviewActivity again = Robolectric.buildActivity(PreviewActivity.class, first.get().getIntent()).setup().get();
        TextView collectAgain = again.findViewById(R.id.previewCollect);
        assertEquals("已收藏", collectAgain.getText().toString());
        collectAgain.performClick();
        assertEquals("收藏", collectAgain.getText().toString());
        assertEquals("取消收藏", ShadowToast.getTextOfLatestToast());
        assertTrue(stored("collect_file1").isEmpty());
    }

    @Test
    public void downloadSavesTheImageTellsTheServerOnceAndSetThenReusesTheFile() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        PreviewActivity preview = openPreview(main, R.id.oneLayout, 0).get();
        int id = model(preview).getId();
        // Server count before the click. The test expects exactly one increment across the
        // download and the later set.
        int count = downloadCount(id);
        TextView download = preview.findViewById(R.id.previewDownloadWallpaper);
        download.performClick();
        // String.valueOf turns the null returned before any toast into a string, so equals can be
        // called safely.
        idleUntil(() -> "图片保存成功!".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // Image files are named by wallpaper id plus .jpg in the app's external pictures
        // directory.
        File file = new File(preview.getExternalFilesDir(Environment.DIRECTORY_PICTURES), id + ".jpg");
        assertTrue(file.length() > 0);
        assertEquals("已下载", download.getText().toString());
        assertEquals(file.getAbsolutePath(), stored("download_file1").get(0).getLocal());
        // The count update may land after the toast, so it is polled on its own.
        idleUntil(() -> downloadCount(id) == count + 1);

        // No idling follows this click, so the wallpaper is set from the kept file at once, and
        // the list still has a single entry.
        preview.findViewById(R.id.previewSetWallpaper).performClick();
        assertNotNull(ShadowWallpaperManagerSdk35.homeScreen(preview));
        assertEquals("设置壁纸成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, stored("download_file1").size());
        // Gives any late request 300 ms to arrive, then checks that the count did not rise a
        // second time.
        idleFor(300);
        assertEquals(count + 1, downloadCount(id));

        // a kept file that is gone is fetched again, and no dialog stays open
        file.delete();
        preview.findViewById(R.id.previewSetWallpaper).performClick();
        // Waits for both the refetched file and every shown dialog to be closed.
        idleUntil(() -> file.exists() && ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
    }

    @Test
    public void anImageThatCannotBeReadEndsWithAFailureMessage() throws Exception {
        // With invalid image data refused, decoding the fetched bytes fails and the failure path
        // runs. The finally block sets the flag back to true so later tests still decode.
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        try {
            // The reply carries an empty results list. The model is built by hand, with both image
            // URLs pointing under REQUEST_INTERFACE.
            answering(query -> "{\"code\":200,\"results\":[]}", () -> {
                RecommendModel broken = new RecommendModel();
                broken.setId(77);
                broken.setCategory_id(1);
                broken.setImg0x0(UrlUtils.REQUEST_INTERFACE + "files/77.jpg");
                broken.setImg720(broken.getImg0x0());
                // Started directly with the model under recommend_model, the same key that model()
                // reads.
                PreviewActivity preview = Robolectric.buildActivity(PreviewActivity.class,
                        new Intent(app(), PreviewActivity.class).putExtra("recommend_model", broken)).setup().get();
                preview.findViewById(R.id.previewSetWallpaper).performClick();
                idleUntil(() -> "设置壁纸失败".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
                assertFalse(ShadowDialog.getLatestDialog().isShowing());
            });
        } finally {
            ShadowBitmapFactory.setAllowInvalidImageData(true);
        }
    }

    @Test
    public void setWallpaperDownloadsTheImageAndHandsItToWallpaperManager() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        PreviewActivity preview = openPreview(main, R.id.twoLayout, 1).get();
        RecommendModel landscape = model(preview);
        preview.findViewById(R.id.previewSetWallpaper).performClick();
        idleUntil(() -> ShadowWallpaperManagerSdk35.homeScreen(preview) != null);
        // The bitmap handed over has the width the model reports.
        assertEquals(landscape.getWidth(), ShadowWallpaperManagerSdk35.homeScreen(preview).getWidth());
        assertEquals("设置壁纸成功", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(new File(preview.getExternalFilesDir(Environment.DIRECTORY_PICTURES), landscape.getId() + ".jpg").exists());
        // Each tab's downloads go to their own list: tab one to download_file1, tab two to
        // download_file2, and tab three to download_file3 in the video test.
        assertEquals(landscape.getId(), stored("download_file2").get(0).getId());
    }

    @Test
    public void videoPlaysTheShortClipMutesDownloadsAndSetsTheLiveWallpaper() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        PreviewActivity preview = openPreview(main, R.id.threeLayout, 1).get();
        RecommendModel video = model(preview);
        // Reads the player's private url field by reflection. The preview plays the short clip.
        assertEquals(video.getVideo_short(), ReflectionHelpers.getField(preview.findViewById(R.id.player), "url"));
        TextView sound = preview.findViewById(R.id.previewSound);
        // Each click flips the mute flag of the shared video manager.
        sound.performClick();
        assertTrue(GSYVideoManager.instance().isNeedMute());
        sound.performClick();
        assertFalse(GSYVideoManager.instance().isNeedMute());

        TextView download = preview.findViewById(R.id.previewDownloadWallpaper);
        download.performClick();
        // Video downloads go through DownloadManager, which this test completes itself.
        File file = finishDownload(preview);
        assertEquals("下载成功", ShadowToast.getTextOfLatestToast());
        assertEquals("已下载", download.getText().toString());
        assertEquals(video.getId(), stored("download_file3").get(0).getId());
        assertEquals(file.getAbsolutePath(), stored("download_file3").get(0).getLocal());

        preview.findViewById(R.id.previewSetWallpaper).performClick();
        // Setting a video stores the file path in preferences and opens the system live wallpaper
        // picker for VideoWallpaper.
        assertEquals(file.getAbsolutePath(), PreferenceHelper.getString("current_wallpaper_video_path", ""));
        Intent picker = shadowOf(preview).getNextStartedActivity();
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, picker.getAction());
        ComponentName live = picker.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT);
        assertEquals(VideoWallpaper.class.getName(), live.getClassName());
    }

    @Test
    public void everyFourthActionWithTheAdOnWaitsForTheRewardAdAndRunsOnResume() throws Exception {
        // Ad ids are stored before initTTAd so that the ad flag is switched on. The finally block
        // switches the static flag off again.
        PreferenceHelper.putString(AdUtils.ttKey, "tt-app");
        PreferenceHelper.putString(AdUtils.ttVideoKey, "tt-video");
        MyApplication.getInstance().initTTAd();
        try {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            ActivityController<PreviewActivity> preview = openPreview(main, R.id.oneLayout, 0);
            TextView download = preview.get().findViewById(R.id.previewDownloadWallpaper);
            View set = preview.get().findViewById(R.id.previewSetWallpaper);
            // The first set downloads the image, and the later ones reuse the file. After three
            // sets the video_ad counter reads 3.
            set.performClick();
            idleUntil(() -> "已下载".equals(download.getText().toString()));
            set.performClick();
            set.performClick();
            assertEquals(3, PreferenceHelper.getInt("video_ad", 0));

            // The third set's bitmap, which the fourth action is compared against.
            Bitmap third = ShadowWallpaperManagerSdk35.homeScreen(preview.get());
            // The fourth action resets the counter to 0 and leaves the wallpaper unchanged while
            // it waits for the reward ad.
            set.performClick();
            idleFor(200);
            assertSame(third, ShadowWallpaperManagerSdk35.homeScreen(preview.get()));
            assertEquals(0, PreferenceHelper.getInt("video_ad", 0));
            // Pausing and resuming runs the waiting action: a new bitmap is set, and the counter
            // counts it as 1.
            preview.pause().resume();
            assertNotSame(third, ShadowWallpaperManagerSdk35.homeScreen(preview.get()));
            assertEquals(1, PreferenceHelper.getInt("video_ad", 0));
        } finally {
            MyApplication.ttAd = false;
        }
    }

    /**
     * Shows a tab of the main screen (R.id.oneLayout, twoLayout, threeLayout), waits for its first
     * list and taps the item at the adapter position, then starts the preview the app asked for.
     */
    static ActivityController<PreviewActivity> openPreview(MainActivity main, int tab, int position) {
        main.findViewById(tab).performClick();
        // The main pager's page holds its own pager of lists, and the shown list is that inner
        // pager's current page.
        ViewPager lists = shownPage(main.findViewById(R.id.viewPager)).getView().findViewById(R.id.viewPager);
        RecyclerView list = shownPage(lists).getView().findViewById(R.id.recyclerView);
        // Items bind only after the list loads, so this waits for the holder at that position.
        idleUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        return next(main, PreviewActivity.class);
    }

    /** The fragment of the pager's current page. */
    static Fragment shownPage(ViewPager pager) {
        // The caller reads getView(), so this relies on getItem returning the fragment that is
        // already attached; a fresh instance would have no view.
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem());
    }

    /**
     * The system download service's part, played by the test: fetches the one request enqueued
     * for this test to its destination, marks it successful and sends the completion broadcast.
     */
    static File finishDownload(Activity activity) {
        DownloadManager downloads = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        long id;
        // Exactly one request must be queued. The cursor is closed before the id is used.
        try (Cursor enqueued = downloads.query(new DownloadManager.Query())) {
            assertEquals(1, enqueued.getCount());
            enqueued.moveToFirst();
            id = enqueued.getLong(enqueued.getColumnIndexOrThrow(DownloadManager.COLUMN_ID));
        }
        ShadowDownloadManager.ShadowRequest request = shadowOf(shadowOf(downloads).getRequest(id));
        File file = new File(request.getDestination().getPath());
        // Copies from the source URL to the destination the app chose. Files.copy throws if that
        // file already exists.
        try (InputStream in = new URL(request.getUri().toString()).openStream()) {
            Files.copy(in, file.toPath());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        // The status is set before the broadcast, so a status query made on completion sees
        // success.
        request.setStatus(DownloadManager.STATUS_SUCCESSFUL);
        activity.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        // Lets the completion receiver run before the file is returned.
        idleFor(100);
        return file;
    }

    static RecommendModel model(Activity preview) {
        return (RecommendModel) preview.getIntent().getSerializableExtra("recommend_model");
    }

    /** The wallpapers kept in one of the app's local list files. */
    static List<RecommendModel> stored(String name) {
        return FileHelper.readObjectFromJsonFile(MyApplication.getInstance(), name, RecommendData.class).getResults();
    }

    /** The API stand-in's download count of a wallpaper. */
    private static int downloadCount(int id) {
        // Reads ApiServer's private static map by reflection and locks it while reading, since the
        // count changes as requests are handled. A missing id throws here.
        Map<Integer, JsonObject> wallpapers = ReflectionHelpers.getStaticField(ApiServer.class, "wallpapers");
        synchronized (wallpapers) {
            return wallpapers.get(id).get("download_count").getAsInt();
        }
    }
}
