/*
 * Exercises the collection and download screens end to end. Wallpapers are collected or downloaded
 * from previews opened on the home tabs, then the Me tab opens the matching screen, whose three
 * tabs hold what was stored. Each test checks the grid against the records read back with
 * stored(key), then uses the edit bar to select and delete and checks both the grid and the stored
 * list. openFromMe, shownGrid and assertOtherTabsEmpty share the pager handling.
 * assertOtherTabsEmpty returns the pager to tab 0, so later steps see the first grid again.
 */
package com.belvilor.wallpaper;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.belvilor.wallpaper.ui.activity.CollectActivity;
import com.belvilor.wallpaper.ui.activity.DownloadActivity;
import com.belvilor.wallpaper.ui.activity.MainActivity;
import com.belvilor.wallpaper.ui.activity.PreviewActivity;
import com.flyco.tablayout.SlidingTabLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import static com.belvilor.wallpaper.PreviewTest.finishDownload;
import static com.belvilor.wallpaper.PreviewTest.model;
import static com.belvilor.wallpaper.PreviewTest.openPreview;
import static com.belvilor.wallpaper.PreviewTest.shownPage;
import static com.belvilor.wallpaper.PreviewTest.stored;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@Config(shadows = ShadowWallpaperManagerSdk35.class)
public class CollectDownloadTest extends ApiTest {

    @Test
    public void collectionsListTheCollectedWallpapersAndEditSelectAndDeleteThem() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Collects the first two wallpapers of home tab one. Each preview is paused, stopped and
        // destroyed before the next one opens.
        for (int position = 0; position < 2; position++) {
            ActivityController<PreviewActivity> preview = openPreview(main, R.id.oneLayout, position);
            preview.get().findViewById(R.id.previewCollect).performClick();
            preview.pause().stop().destroy();
        }
        CollectActivity collect = openFromMe(main, R.id.collectLayout, CollectActivity.class);
        ViewPager tabs = collect.findViewById(R.id.viewPager);
        RecyclerView grid = shownGrid(tabs);
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals(2, grid.getAdapter().getItemCount());
        item(grid, 0).performClick();
        // The grid's first cell maps to the first record stored under collect_file1.
        assertEquals(stored("collect_file1").get(0).getId(), model(next(collect, PreviewActivity.class).get()).getId());
        assertOtherTabsEmpty(tabs);

        View page = shownPage(tabs).getView();
        TextView edit = page.findViewById(R.id.edit);
        TextView selectAll = page.findViewById(R.id.selectAll);
        View delete = page.findViewById(R.id.delLayout);
        edit.performClick();
        assertEquals("完成", edit.getText().toString());
        assertTrue(selectAll.isShown() && delete.isShown());
        // Selecting all and then pressing the edit button again ends edit mode. The next block
        // checks that this selection does not carry over.
        selectAll.performClick();
        edit.performClick();
        assertEquals("编辑", edit.getText().toString());
        assertFalse(selectAll.isShown() || delete.isShown());

        // a new edit starts with nothing selected, so a delete can't take the whole list
        edit.performClick();
        assertEquals("全选", selectAll.getText().toString());
        selectAll.performClick();
        assertEquals("取消", selectAll.getText().toString());
        assertTicked(grid, true, true);
        selectAll.performClick();
        assertEquals("全选", selectAll.getText().toString());
        assertTicked(grid, false, false);
        // In edit mode a click ticks the cell, and one ticked cell is enough for the delete bar to
        // be selected.
        item(grid, 1).performClick();
        assertTicked(grid, false, true);
        assertTrue(delete.isSelected());
        // The record at index 0 is the unticked one, so its id must survive the delete.
        int kept = stored("collect_file1").get(0).getId();
        delete.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Gives the confirmed delete time to finish before the toast, grid and store are read.
        idleFor(100);
        assertEquals("取消收藏成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, grid.getAdapter().getItemCount());
        assertEquals(1, stored("collect_file1").size());
        assertEquals(kept, stored("collect_file1").get(0).getId());
        // A finished delete also leaves edit mode.
        assertEquals("编辑", edit.getText().toString());
    }

    @Test
    public void downloadsShowImagesFromTheirFilesAndVideosFromTheirThumbnails() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The image download from home tab one is awaited by its success toast. The video from tab
        // three goes through finishDownload instead.
        openPreview(main, R.id.oneLayout, 0).get().findViewById(R.id.previewDownloadWallpaper).performClick();
        idleUntil(() -> "图片保存成功!".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        PreviewActivity video = openPreview(main, R.id.threeLayout, 1).get();
        video.findViewById(R.id.previewDownloadWallpaper).performClick();
        finishDownload(video);

        DownloadActivity downloads = openFromMe(main, R.id.downloadLayout, DownloadActivity.class);
        ViewPager tabs = downloads.findViewById(R.id.viewPager);
        RecyclerView images = shownGrid(tabs);
        ImageView image = item(images, 0).findViewById(R.id.image);
        idleUntil(() -> image.getDrawable() != null);
        // Downloaded images load from the stored local file. The video tab instead loads the
        // record's img350 thumbnail and shows the video marker.
        assertEquals(stored("download_file1").get(0).getLocal(), glideModel(image));
        assertOtherTabsEmpty(tabs);
        tabs.setCurrentItem(2);
        View videoItem = item(shownGrid(tabs), 0);
        assertEquals(stored("download_file3").get(0).getImg350(), glideModel(videoItem.findViewById(R.id.image)));
        assertTrue(videoItem.findViewById(R.id.videoView).isShown());

        // Deleting everything on the image tab must leave the video tab's record in download_file3
        // untouched.
        tabs.setCurrentItem(0);
        View page = shownPage(tabs).getView();
        page.findViewById(R.id.edit).performClick();
        page.findViewById(R.id.selectAll).performClick();
        page.findViewById(R.id.delLayout).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleFor(100);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertTrue(stored("download_file1").isEmpty());
        assertEquals(1, stored("download_file3").size());
    }

    /** Me tab, then the row (R.id.collectLayout or downloadLayout), as a user would. */
    private static <T extends Activity> T openFromMe(MainActivity main, int row, Class<T> screen) {
        // The title check covers both screens, since both use the same three tabs.
        main.findViewById(R.id.fourLayout).performClick();
        main.findViewById(row).performClick();
        T opened = next(main, screen).get();
        SlidingTabLayout titles = opened.findViewById(R.id.tabLayout);
        String[] expected = {"竖屏", "横屏", "视频"};
        for (int i = 0; i < expected.length; i++) {
            assertEquals(expected[i], titles.getTitleView(i).getText().toString());
        }
        return opened;
    }

    /** The grid of the pager's current tab, once laid out. */
    private static RecyclerView shownGrid(ViewPager tabs) {
        RecyclerView grid = shownPage(tabs).getView().findViewById(R.id.recyclerView);
        // The first view holder appears only after the adapter has data and the grid has laid out,
        // so callers can index cells right away.
        idleUntil(() -> grid.findViewHolderForAdapterPosition(0) != null);
        return grid;
    }

    /** The landscape tab shows no_data (nothing of category 2 was stored in these tests). */
    private static void assertOtherTabsEmpty(ViewPager tabs) {
        tabs.setCurrentItem(1);
        // A short idle lets the newly shown page run its load before its empty view is checked.
        // The pager then goes back to tab 0 for the caller.
        idleFor(100);
        View page = shownPage(tabs).getView();
        assertTrue(page.findViewById(R.id.noDataLayout).isShown());
        assertEquals("暂无数据", ((TextView) page.findViewById(R.id.message)).getText().toString());
        tabs.setCurrentItem(0);
    }

    /**
     * Each flag is the expected tick state of the cell at the same position. The tick must be
     * visible in edit mode whatever its state.
     */
    private static void assertTicked(RecyclerView grid, boolean... ticked) {
        idleFor(100);
        for (int i = 0; i < ticked.length; i++) {
            View tick = item(grid, i).findViewById(R.id.editImage);
            assertTrue(tick.isShown());
            assertEquals(ticked[i], tick.isSelected());
        }
    }

    /** What Glide was asked to load into the view: a URL or a local path. */
    private static Object glideModel(ImageView view) {
        // Reads the model field, by reflection, from the target Glide keeps in the view's tag.
        return ReflectionHelpers.getField(view.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag), "model");
    }
}
