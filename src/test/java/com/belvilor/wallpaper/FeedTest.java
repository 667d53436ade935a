/*
 * Covers the portrait feed through Robolectric: the first page's rows and their clicks, and the
 * newest sub-tab that loads when first shown. It also covers paging with a failed page asked for
 * again, pull to refresh, empty and offline states with a retry, ad rows and the like button.
 * Tests replace the server's replies with answering or make the server unreachable with
 * pointedAt(closedPort()). Each block runs its checks inside that scope before the normal server
 * returns.
 */
package com.belvilor.wallpaper;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.belvilor.wallpaper.model.RecommendModel;
import com.belvilor.wallpaper.ui.activity.MainActivity;
import com.belvilor.wallpaper.ui.activity.PreviewActivity;
import com.belvilor.wallpaper.ui.activity.WebViewActivity;
import com.belvilor.wallpaper.url.UrlUtils;
import com.belvilor.wallpaper.utils.AdUtils;
import com.belvilor.wallpaper.utils.PreferenceHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The portrait feed (home tab 1) and its like button. */
public class FeedTest extends ApiTest {

    /**
     * Text of the name label in the row at position.
     */
    private static String name(RecyclerView list, int position) {
        return ((TextView) item(list, position).findViewById(R.id.name)).getText().toString();
    }

    @Test
    public void portraitFeedPagesOpensItemsAndRefreshes() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Fragment feed = page(main, 0, 0);
        RecyclerView list = list(feed);
        idleUntil(() -> count(list) == 10);
        // 推荐 is the server's rank order: the promo (is_ad 3) comes fourth
        assertEquals("海边日落", name(list, 0));
        item(list, 0).performClick();
        // The first row's click starts the preview with its RecommendModel in the recommend_model
        // extra. Id 2 is the first wallpaper in the server's order.
        assertEquals(2, ((RecommendModel) started(main, PreviewActivity.class).getSerializableExtra("recommend_model")).getId());
        item(list, 3).performClick();
        // The promo row opens WebViewActivity with a URL made of the API base plus
        // files/promo.html.
        assertEquals(UrlUtils.REQUEST_INTERFACE + "files/promo.html", started(main, WebViewActivity.class).getStringExtra("url"));

        // 最新 loads when it is first shown, newest first
        RecyclerView newest = list(page(main, 0, 1));
        assertEquals(0, count(newest));
        ((ViewPager) page(main.getWindow().getDecorView(), 0).getView().findViewById(R.id.viewPager)).setCurrentItem(1);
        idleUntil(() -> count(newest) == 10);
        assertEquals("精选壁纸推荐", name(newest, 0));

        // a page that failed is asked for again, and scrolls while page 2 is on its way ask for it
        // once: 15 wallpapers in all
        pointedAt(closedPort(), () -> {
            // With the server unreachable, this scroll's request for page 2 fails.
            list.scrollBy(0, 100);
            idleFor(500);
        });
        for (int i = 0; i < 3; i++) {
            // Three scrolls in a row while page 2 is pending. The final 15 is page 1's 10 plus
            // page 2's 5, so no page was added twice.
            list.scrollBy(0, 100);
        }
        idleUntil(() -> count(list) == 15);
        // Going back to the top must not load anything more, so the count holds at 15.
        list.scrollToPosition(0);
        idleFor(300);
        assertEquals(15, count(list));

        // A pull to refresh reloads page 1 alone, bringing the list back to 10 rows.
        pull(feed.getView().findViewById(R.id.twinklingRefreshLayout));
        idleUntil(() -> count(list) == 10);
    }

    @Test
    public void emptyAnswerShowsNoDataAndNoNetworkShowsARetry() throws Exception {
        // An empty results array is a successful reply, so the no-data message shows without the
        // retry button.
        answering(query -> "{\"code\":200,\"results\":[]}", () -> {
            Fragment feed = page(Robolectric.buildActivity(MainActivity.class).setup().get(), 0, 0);
            View empty = feed.getView().findViewById(R.id.noDataLayout);
            idleUntil(() -> empty.getVisibility() == View.VISIBLE);
            assertEquals(app().getString(R.string.no_data), text(feed, R.id.message));
            assertEquals(View.GONE, feed.getView().findViewById(R.id.nullBtn).getVisibility());
        });

        ConnectivityManager connectivity = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network together with an unreachable server gives the no-network message. A
        // retry while still offline toasts the same message.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        // A one-element array lets the lambda hand the fragment out for the retry after the server
        // is back.
        Fragment[] feed = new Fragment[1];
        pointedAt(closedPort(), () -> {
            feed[0] = page(Robolectric.buildActivity(MainActivity.class).setup().get(), 0, 0);
            View empty = feed[0].getView().findViewById(R.id.noDataLayout);
            idleUntil(() -> empty.getVisibility() == View.VISIBLE);
            assertEquals(app().getString(R.string.no_network), text(feed[0], R.id.message));
            feed[0].getView().findViewById(R.id.nullBtn).performClick();
            assertEquals(app().getString(R.string.no_network), ShadowToast.getTextOfLatestToast());
        });
        // the server answers again: the retry loads the first page
        feed[0].getView().findViewById(R.id.nullBtn).performClick();
        idleUntil(() -> count(list(feed[0])) == 10);
        assertEquals(View.GONE, feed[0].getView().findViewById(R.id.noDataLayout).getVisibility());
    }

    @Test
    public void adSlotsStayEmptyAndAPromoWithoutAWebLinkOpensTheMarket() throws Exception {
        // Page 1 is answered twice. The first load gets three plain wallpapers. The refresh gets
        // two ad records (is_ad 1 and 2) and a promo (is_ad 3) whose redirect_url is a package
        // name.
        String wallpapers = "[{'id':1,'is_ad':0,'img350':'x'},{'id':2,'is_ad':0,'img350':'x'},{'id':3,'is_ad':0,'img350':'x'}]";
        String records = "[{'id':901,'is_ad':1,'img350':'x'},{'id':902,'is_ad':2,'img350':'x'},"
                + "{'id':903,'is_ad':3,'img350':'x','imgUrl':'x','redirect_url':'com.example.shop'}]";
        // Counts page 1 requests, so the answer can change on the refresh and the test can wait
        // for it.
        int[] firstPages = {0};
        // The ad list keys and both static ad flags are set before the feed loads. The finally
        // block puts the flags back to false because they outlive the test.
        PreferenceHelper.putString(AdUtils.gdtListKey, "g");
        PreferenceHelper.putString(AdUtils.ttListKey, "t");
        MyApplication.gdtAd = true;
        MyApplication.ttAd = true;
        try {
            answering(query -> "{\"code\":200,\"results\":" + (query.contains("page=1")
                    ? firstPages[0]++ == 0 ? wallpapers : records : "[]").replace('\'', '"') + "}", () -> {
                MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
                Fragment feed = page(main, 0, 0);
                RecyclerView list = list(feed);
                idleUntil(() -> count(list) == 3);
                // the refresh turns the wallpaper rows into ad rows, which open nothing
                pull(feed.getView().findViewById(R.id.twinklingRefreshLayout));
                idleUntil(() -> firstPages[0] == 2);
                idleFor(300);
                // Earlier starts are cleared, so a null next start below means the clicked ad row
                // opened nothing.
                shadowOf(main).clearNextStartedActivities();
                item(list, 0).performClick();
                assertNull(shadowOf(main).getNextStartedActivity());
                for (int i = 0; i < 2; i++) {
                    View slot = item(list, i).findViewById(R.id.adLayout);
                    assertEquals(View.VISIBLE, slot.getVisibility());
                    assertEquals(0, ((ViewGroup) slot).getChildCount());
                    assertEquals(View.GONE, item(list, i).findViewById(R.id.hot).getVisibility());
                }
                item(list, 2).performClick();
                Intent market = shadowOf(main).getNextStartedActivity();
                assertEquals(Intent.ACTION_VIEW, market.getAction());
                // A promo whose redirect is not a web link opens the market page for that package
                // through ACTION_VIEW.
                assertEquals("market://details?id=com.example.shop", market.getDataString());
            });
        } finally {
            MyApplication.gdtAd = false;
            MyApplication.ttAd = false;
        }
    }

    @Test
    public void aLikeIsSentOnceRememberedAndCounted() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = list(page(main, 0, 0));
        idleUntil(() -> count(list) == 10);
        int before = Integer.parseInt(hot(list).getText().toString());
        hot(list).performClick();
        idleUntil(() -> hot(list).getText().toString().equals(String.valueOf(before + 1)));
        // The like is remembered in preferences under the wallpaper's id, 2, and the count label
        // is marked selected.
        assertTrue(PreferenceHelper.getBoolean("2", false));
        assertTrue(hot(list).isSelected());
        // This is a second click on a wallpaper already liked. The reload below shows the server
        // still counted one like.
        hot(list).performClick();
        idleFor(500);

        // the server counted one like
        RecyclerView again = list(page(Robolectric.buildActivity(MainActivity.class).setup().get(), 0, 0));
        idleUntil(() -> count(again) == 10);
        assertEquals(String.valueOf(before + 1), hot(again).getText().toString());
    }

    private static TextView hot(RecyclerView list) {
        return item(list, 0).findViewById(R.id.hot);
    }
}
