/*
 * Covers the splash start-up paths and the application set-up. Refusing the consent twice finishes
 * the splash without starting anything. The consent text's three titles are link-coloured and open
 * the service agreement, the privacy policy and the permissions page. The stored ad setting
 * decides whether the splash finishes on the GDT answer or on a one-second timer.
 * MyApplication.onCreate fills the home tabs, installs the refresh header and starts each ad SDK
 * only once its id is stored. The @After hook clears the static ad flags that some of these tests
 * set.
 */
package com.belvilor.wallpaper;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvilor.wallpaper.ui.activity.AgreementActivity;
import com.belvilor.wallpaper.ui.activity.MainActivity;
import com.belvilor.wallpaper.ui.activity.SplashActivity;
import com.belvilor.wallpaper.ui.activity.WebViewActivity;
import com.belvilor.wallpaper.utils.AdUtils;
import com.belvilor.wallpaper.utils.HomeConstants;
import com.belvilor.wallpaper.utils.PreferenceHelper;
import com.belvilor.wallpaper.view.PinkProgressLayout;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StartupTest extends AppTest {

    @After
    public void stopAdSdks() {
        // Both flags are static, so a test that sets them could otherwise carry them into later
        // tests.
        MyApplication.gdtAd = false;
        MyApplication.ttAd = false;
    }

    @Test
    public void refusingTwiceClosesTheApp() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // setup() alone leaves a consent dialog showing, so no looper idling is needed before
        // tapping.
        Dialog two = ShadowDialog.getLatestDialog();
        two.findViewById(R.id.disagree).performClick();
        assertFalse(two.isShowing());

        // Disagreeing on the first dialog does not close the app; a different dialog replaces it.
        Dialog three = ShadowDialog.getLatestDialog();
        assertNotSame(two, three);
        assertTrue(three.isShowing());
        // The consent is still unset at the end of this test, so agreeing here leads to another
        // dialog rather than storing consent.
        three.findViewById(R.id.agree).performClick();
        assertFalse(three.isShowing());

        Dialog again = ShadowDialog.getLatestDialog();
        TextView disagree = again.findViewById(R.id.disagree);
        assertTrue(again.isShowing());
        assertEquals("不同意并退出", disagree.getText().toString());
        disagree.performClick();
        // The final refusal finishes the splash, starts no activity and leaves the consent unset.
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(PreferenceHelper.getBoolean("agreePrivacyProtocol", false));
    }

    @Test
    public void theConsentDialogColoursItsTitlesAndOpensTheirPages() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        TextView xy = ShadowDialog.getLatestDialog().findViewById(R.id.xy);

        tapTitle(xy, "《用户协议》");
        // Each call reads and consumes the last intent the splash started, so each check sees only
        // the page opened by the tap just before it.
        assertEquals("file:///android_asset/service_agreement.html", openedWebPage(splash));
        tapTitle(xy, "《隐私政策》");
        assertEquals("file:///android_asset/privacy_policy.html", openedWebPage(splash));
        tapTitle(xy, "《全部权限及说明》");
        // The permissions title starts AgreementActivity instead of a web page.
        AgreementActivity agreement = next(splash, AgreementActivity.class).get();
        // The page text is the first child of the scroll view, which is itself the first child of
        // the base content container.
        ViewGroup scroll = (ViewGroup) ((ViewGroup) agreement.findViewById(R.id.activity_base_content)).getChildAt(0);
        TextView page = (TextView) scroll.getChildAt(0);
        assertTrue(page.isShown());
        assertTrue(page.getText().toString().startsWith("用户协议"));
    }

    @Test
    public void withAdOneOrTwoTheGdtSplashReportsNoAdAndTheMainScreenOpens() {
        PreferenceHelper.putBoolean("agreePrivacyProtocol", true);
        // With ad set to 2 and gdtAd true, one idle of the main looper is enough for the splash to
        // finish.
        PreferenceHelper.putInt("ad", 2);
        MyApplication.gdtAd = true;
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(splash.isFinishing());
        next(splash, MainActivity.class);

        // Without the GDT SDK started, the splash waits one second instead.
        MyApplication.gdtAd = false;
        PreferenceHelper.putInt("ad", 1);
        // The start time is taken before setup, so the timer counts from launch. If setup used 5
        // ms of looper time, the first idle runs 985 ms to reach start+990 with the splash still
        // open, and 10 ms more reaches start+1000, when it has finished.
        long start = SystemClock.uptimeMillis();
        splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(start + 990 - SystemClock.uptimeMillis()));
        assertFalse(splash.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        assertTrue(splash.isFinishing());
        next(splash, MainActivity.class);
    }

    @Test
    public void theApplicationSetsUpTheMainProcessAndStartsAdSdksOnlyWithStoredIds() {
        // onCreate is called again on the running application to see its effects from a known
        // starting state.
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        // Emptying the tabs and the default header first shows that onCreate refills them, rather
        // than the checks passing on what the first start left behind.
        HomeConstants.homeTab.clear();
        TwinklingRefreshLayout.setDefaultHeader(null);
        app.onCreate();
        assertEquals(4, HomeConstants.homeTab.size());
        assertEquals(R.drawable.home_tab_four_normal_me, (int) HomeConstants.homeTab.get(3).get(2));
        // The stub refresh layout appends its header as its last child, so the last child shows
        // which header class onCreate registered.
        ViewGroup refresh = LayoutInflater.from(app).inflate(R.layout.activity_category_list, null)
                .findViewById(R.id.twinklingRefreshLayout);
        assertTrue(refresh.getChildAt(refresh.getChildCount() - 1) instanceof PinkProgressLayout);
        // With no ad ids stored, neither SDK flag is set.
        assertFalse(MyApplication.gdtAd || MyApplication.ttAd);

        // Storing only the GDT id sets only gdtAd; the third call is then checked only for ttAd.
        PreferenceHelper.putString(AdUtils.gdtKey, "gdt-app");
        app.onCreate();
        assertTrue(MyApplication.gdtAd);
        assertFalse(MyApplication.ttAd);
        PreferenceHelper.putString(AdUtils.ttKey, "tt-app");
        app.onCreate();
        assertTrue(MyApplication.ttAd);
    }

    /** Checks that the title is coloured as a link and taps it. */
    private static void tapTitle(TextView xy, String title) {
        Spanned text = (Spanned) xy.getText();
        // start is the first place the title occurs. Exactly one ClickableSpan must cover it and
        // end exactly where the title ends; for example, a title at 10 of length 6 needs a span
        // ending at 16.
        int start = text.toString().indexOf(title);
        ClickableSpan[] spans = text.getSpans(start, start + title.length(), ClickableSpan.class);
        assertEquals(1, spans.length);
        assertEquals(start + title.length(), text.getSpanEnd(spans[0]));
        // updateDrawState writes the span's colour into a fresh paint, which must match the
        // xy_color resource.
        TextPaint paint = new TextPaint();
        spans[0].updateDrawState(paint);
        assertEquals(xy.getContext().getColor(R.color.xy_color), paint.getColor());
        // Calling onClick directly runs the span's action as a tap would, without laying out or
        // touching the text.
        spans[0].onClick(xy);
    }

    private static String openedWebPage(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        // The page must be started with the local extra set to true; the URL is returned for the
        // caller to compare.
        assertTrue(intent.getBooleanExtra("local", false));
        return intent.getStringExtra("url");
    }
}
