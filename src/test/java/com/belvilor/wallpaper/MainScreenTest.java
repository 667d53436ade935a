/*
 * Drives the main screen under Robolectric: each test builds MainActivity with setup(), clicks
 * views by id and checks the pager page, the bottom bar's icons and text colours, the next started
 * activity, the latest toast and the clipboard. The four arrays TABS, ICONS, TEXTS and DRAWABLES
 * are indexed by tab position 0 to 3, and assertTabs reads all four together to check the whole
 * bar after each change. assertStarted reads the shadow activity's queue of started intents.
 */
package com.belvilor.wallpaper;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.belvilor.wallpaper.ui.activity.CollectActivity;
import com.belvilor.wallpaper.ui.activity.DownloadActivity;
import com.belvilor.wallpaper.ui.activity.MainActivity;
import com.belvilor.wallpaper.ui.activity.SettingActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class MainScreenTest extends AppTest {
    /**
     * Index i in TABS, ICONS, TEXTS and DRAWABLES means the same tab, which is also the pager page
     * it shows. Reordering one array alone breaks assertTabs.
     */
    private static final int[] TABS = {R.id.oneLayout, R.id.twoLayout, R.id.threeLayout, R.id.fourLayout};
    private static final int[] ICONS = {R.id.one, R.id.two, R.id.three, R.id.four};
    private static final int[] TEXTS = {R.id.oneText, R.id.twoText, R.id.threeText, R.id.fourText};
    /**
     * Per tab: [0] is the icon while that tab is selected, [1] the icon while another of the first
     * three tabs is selected, and [2] the icon while the fourth tab is selected.
     */
    private static final int[][] DRAWABLES = {
            {R.drawable.home_tab_one_select, R.drawable.home_tab_one_normal, R.drawable.home_tab_one_normal_me},
            {R.drawable.home_tab_two_select, R.drawable.home_tab_two_normal, R.drawable.home_tab_two_normal_me},
            {R.drawable.home_tab_three_select, R.drawable.home_tab_three_normal, R.drawable.home_tab_three_normal_me},
            {R.drawable.home_tab_four_select, R.drawable.home_tab_four_normal, R.drawable.home_tab_four_normal_me}};

    @Test
    public void tappingOrSwipingToATabShowsItsPageAndMarksItsIcon() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = main.findViewById(R.id.viewPager);
        // The order 3, 1, 2, 0 enters each tab from a different one, including leaving the fourth
        // tab, whose selection switches the other icons to their [2] variant.
        for (int tab : new int[]{3, 1, 2, 0}) {
            main.findViewById(TABS[tab]).performClick();
            assertEquals(tab, pager.getCurrentItem());
            assertTabs(main, tab);
        }
        // A swipe is simulated by setting the pager's page directly, so the bar must follow page
        // changes as well as clicks.
        pager.setCurrentItem(3);
        assertTabs(main, 3);
        pager.setCurrentItem(2);
        assertTabs(main, 2);
    }

    @Test
    public void theHomeSearchButtonToasts() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.searchImg).performClick();
        assertEquals("搜索", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theMeRowsOpenTheirScreensAndToast() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Shows the fourth tab first, where these rows are clicked.
        main.findViewById(R.id.fourLayout).performClick();
        main.findViewById(R.id.collectLayout).performClick();
        // Each assertStarted consumes the next started intent, so the three checks must follow
        // their clicks in this order.
        assertStarted(main, CollectActivity.class);
        main.findViewById(R.id.downloadLayout).performClick();
        assertStarted(main, DownloadActivity.class);
        main.findViewById(R.id.settingLayout).performClick();
        assertStarted(main, SettingActivity.class);

        main.findViewById(R.id.agreementLayout).performClick();
        assertEquals(main.getString(R.string.me_agreement), ShadowToast.getTextOfLatestToast());
        main.findViewById(R.id.versionLayout).performClick();
        assertEquals("当前版本为1.0", ShadowToast.getTextOfLatestToast());
        // The customer-service row both toasts and puts a fixed text on the clipboard, as the
        // clip's first item.
        main.findViewById(R.id.kfLayout).performClick();
        assertEquals(main.getString(R.string.copy_success), ShadowToast.getTextOfLatestToast());
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("bizhi_kefu", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    /** The icons and text colours that selectPos gives the bottom bar for the selected tab. */
    private static void assertTabs(MainActivity main, int selected) {
        // Worked case: with selected = 3, icon 3 gets DRAWABLES[3][0] and the title-line colour,
        // and icons 0 to 2 get their [2] variant in black. With selected = 1, icon 1 gets [0] and
        // the others get [1] in white.
        for (int i = 0; i < 4; i++) {
            ImageView icon = main.findViewById(ICONS[i]);
            int expectedIcon = DRAWABLES[i][i == selected ? 0 : selected == 3 ? 2 : 1];
            // getCreatedFromResId gives the resource the drawable was inflated from, so the
            // comparison is by resource id rather than by pixels.
            assertEquals("icon " + i, expectedIcon, shadowOf(icon.getDrawable()).getCreatedFromResId());
            int colour = i == selected ? R.color.home_title_line_color : selected == 3 ? R.color.black : R.color.white;
            assertEquals("text " + i, main.getColor(colour), ((TextView) main.findViewById(TEXTS[i])).getCurrentTextColor());
        }
        // The homeTabLayout container must be in the selected state only while the fourth tab is.
        assertEquals(selected == 3, main.findViewById(R.id.homeTabLayout).isSelected());
    }

    private static void assertStarted(Activity from, Class<? extends Activity> screen) {
        // Compares class names through the component of the next started intent. That intent is
        // consumed, and if nothing was started the null intent throws here.
        assertEquals(screen.getName(), shadowOf(from).getNextStartedActivity().getComponent().getClassName());
    }
}
