/*
 * Tests the grids whose position 0 is a row of sub-categories, with wallpapers filling three
 * columns after it. grid() waits until that row is bound and the wallpapers are in. twoPages
 * builds a paged server answer keyed on the page query parameter. previewed reads which wallpaper
 * a click opened. The tests cover paging, the retry after a failed page, a screen tall enough to
 * page without scrolling, and the offline retry.
 */
package com.belvilor.wallpaper;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belvilor.wallpaper.model.RecommendModel;
import com.belvilor.wallpaper.ui.activity.CategoryActivity;
import com.belvilor.wallpaper.ui.activity.MainActivity;
import com.belvilor.wallpaper.ui.activity.PreviewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The landscape and video grids (home tabs 2 and 3). */
public class GridTest extends ApiTest {

    /** The grid of home tab tab once it shows wallpapers wallpapers after its filled sub-category row. */
    private static RecyclerView grid(MainActivity main, int tab, int wallpapers) {
        // The expected count is wallpapers plus one for the row at position 0. The row's inner
        // RecyclerView must also have an adapter, meaning its sub-categories are bound.
        RecyclerView grid = list(page(main, tab, 0));
        idleUntil(() -> {
            RecyclerView.ViewHolder row = grid.findViewHolderForAdapterPosition(0);
            return count(grid) == wallpapers + 1 && row != null && ((RecyclerView) row.itemView).getAdapter() != null;
        });
        return grid;
    }

    /** Answers page 1 with wallpapers 1 to 10, page 2 with 11 to last, and later pages with none. */
    private static Function<String, String> twoPages(int last) {
        Pattern page = Pattern.compile("page=(\\d+)");
        return query -> {
            Matcher m = page.matcher(query == null ? "" : query);
            // A query with no page parameter, or a null query, gives page 0.
            int p = m.find() ? Integer.parseInt(m.group(1)) : 0;
            StringBuilder records = new StringBuilder();
            // The upper bound is 10 on page 1, last on page 2 and 0 otherwise, and page 0 fails p
            // > 0. So twoPages(12) answers page 1 with ids 1 to 10, page 2 with 11 and 12, and
            // page 3 with none.
            for (int id = p == 1 ? 1 : 11; p > 0 && id <= (p == 1 ? 10 : p == 2 ? last : 0); id++) {
                // Commas go only between records.
                records.append(records.length() == 0 ? "" : ",").append("{\"id\":" + id + ",\"is_ad\":0,\"img350\":\"x\"}");
            }
            return "{\"code\":200,\"results\":[" + records + "]}";
        };
    }

    private static int previewed(MainActivity main) {
        // Id of the RecommendModel passed in the recommend_model extra of the started
        // PreviewActivity.
        return ((RecommendModel) started(main, PreviewActivity.class).getSerializableExtra("recommend_model")).getId();
    }

    @Test
    public void landscapeAndVideoTabsShowSubCategoriesThenThreeColumns() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.twoLayout).performClick();
        RecyclerView grid = grid(main, 1, 5);
        GridLayoutManager.SpanSizeLookup spans = ((GridLayoutManager) grid.getLayoutManager()).getSpanSizeLookup();
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        // The row spans all three columns, and each wallpaper takes one.
        assertEquals(3, spans.getSpanSize(0));
        assertEquals(1, spans.getSpanSize(1));
        // the last of the five landscape wallpapers (rank order) shows too
        item(grid, 5).performClick();
        assertEquals(25, previewed(main));

        // The row is itself a RecyclerView. Its first sub-category opens CategoryActivity with the
        // category id, sub-category id and name as extras.
        RecyclerView row = (RecyclerView) item(grid, 0);
        assertEquals(2, count(row));
        item(row, 0).performClick();
        Intent category = started(main, CategoryActivity.class);
        assertEquals(2, category.getIntExtra("cid", 0));
        assertEquals(201, category.getIntExtra("scid", 0));
        assertEquals("城市", category.getStringExtra("name"));

        main.findViewById(R.id.threeLayout).performClick();
        RecyclerView videos = grid(main, 2, 4);
        // The video tab's row starts with the name 动态风景, and its wallpaper cells show the video
        // marker.
        assertEquals("动态风景", ((TextView) item((RecyclerView) item(videos, 0), 0).findViewById(R.id.name)).getText().toString());
        assertEquals(View.VISIBLE, item(videos, 1).findViewById(R.id.videoView).getVisibility());
    }

    @Test
    public void aGridPagesAfterItsRowAndRefreshes() throws Exception {
        answering(twoPages(12), () -> {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            main.findViewById(R.id.twoLayout).performClick();
            RecyclerView grid = list(page(main, 1, 0));
            // 11 is the row plus page 1's ten wallpapers.
            idleUntil(() -> count(grid) == 11);
            // a page that failed is asked for again by the next scroll
            pointedAt(closedPort(), () -> {
                grid.scrollBy(0, 100);
                idleFor(500);
            });
            // Scrolling back up and down again is what asks for page 2 once more. 13 is the row
            // plus twelve wallpapers.
            grid.scrollBy(0, -100);
            grid.scrollBy(0, 100);
            idleUntil(() -> count(grid) == 13);
            grid.scrollToPosition(12);
            idleFor(200);
            item(grid, 12).performClick();
            // Position 12 is wallpaper 12, the last one from page 2.
            assertEquals(12, previewed(main));

            grid.scrollToPosition(0);
            idleFor(200);
            pull(page(main, 1, 0).getView().findViewById(R.id.twinklingRefreshLayout));
            // After a refresh only page 1 is shown again.
            idleUntil(() -> count(grid) == 11);
        });
    }

    @Test
    @Config(qualifiers = "w360dp-h760dp")
    public void aGridThatFitsTheScreenAsksForTheNextPage() throws Exception {
        answering(twoPages(13), () -> {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            main.findViewById(R.id.twoLayout).performClick();
            RecyclerView grid = list(page(main, 1, 0));
            idleUntil(() -> count(grid) == 14);
            grid.scrollToPosition(13);
            idleFor(200);
            item(grid, 13).performClick();
            assertEquals(13, previewed(main));
        });
    }

    @Test
    public void anUnreachableGridShowsNoNetworkAndItsRetryLoadsIt() throws Exception {
        shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Fragment[] grid = new Fragment[1];
        pointedAt(closedPort(), () -> {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            main.findViewById(R.id.twoLayout).performClick();
            grid[0] = page(main, 1, 0);
            View retry = grid[0].getView().findViewById(R.id.nullBtn);
            idleUntil(() -> retry.getVisibility() == View.VISIBLE);
            assertEquals(app().getString(R.string.no_network), text(grid[0], R.id.message));
        });
        grid[0].getView().findViewById(R.id.nullBtn).performClick();
        // Six is the row plus the five landscape wallpapers of the normal server.
        idleUntil(() -> count(list(grid[0])) == 6);
        assertEquals(View.GONE, grid[0].getView().findViewById(R.id.noDataLayout).getVisibility());
    }
}
