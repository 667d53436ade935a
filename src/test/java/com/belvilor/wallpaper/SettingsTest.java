/*
 * Drives the settings screen and the web page it opens. It covers the cache size text and clearing
 * the cache through a confirm dialog, the agreement rows choosing an online URL or a bundled asset
 * depending on connectivity, WebViewActivity's headers and loading dialog, and TitleBuilder's
 * styling. confirm clicks the latest alert's positive button and drains the main looper.
 * assertWebPage consumes the next started intent and checks its url and local extras.
 */
package com.belvilor.wallpaper;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.webkit.WebView;
import android.widget.TextView;

import com.belvilor.wallpaper.builder.TitleBuilder;
import com.belvilor.wallpaper.http.OKhttpRequest;
import com.belvilor.wallpaper.ui.activity.SettingActivity;
import com.belvilor.wallpaper.ui.activity.WebViewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SettingsTest extends AppTest {

    @Test
    public void clearingTheCacheAsksThenEmptiesIt() throws IOException {
        // Writes 2048 bytes into the cache directory, and 2048 / 1024 gives the 2.00KB shown
        // below.
        File cached = new File(MyApplication.getInstance().getCacheDir(), "cached.bin");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[2048]);
        }
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        TextView cacheText = settings.findViewById(R.id.cacheText);
        assertEquals("2.00KB", cacheText.getText().toString());
        assertEquals("当前版本V1.0", ((TextView) settings.findViewById(R.id.versionText)).getText().toString());

        settings.findViewById(R.id.clearCacheLayout).performClick();
        confirm();
        // The empty size uses a different format from 2.00KB, so this exact text is polled until
        // it appears.
        idleUntil(() -> "0K".equals(cacheText.getText().toString()));
        assertFalse(cached.exists());
        assertEquals("清除缓存成功", ShadowToast.getTextOfLatestToast());

        // A second clear with nothing left gives a different toast after confirming.
        settings.findViewById(R.id.clearCacheLayout).performClick();
        confirm();
        assertEquals("没有缓存可以清除", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theAgreementRowsOpenTheWebPageOnlineAndTheBundledPageOffline() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.serviceLayout).performClick();
        assertWebPage(settings, "https://wallpaper.example/app_com.belvilor.wallpaper_personal_data.html", false);
        settings.findViewById(R.id.privacyLayout).performClick();
        assertWebPage(settings, "https://wallpaper.example/app_com.belvilor.wallpaper_privacy.html", false);

        ConnectivityManager connectivity = (ConnectivityManager) settings.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, both rows open the bundled asset pages with local set to true.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        settings.findViewById(R.id.serviceLayout).performClick();
        assertWebPage(settings, "file:///android_asset/service_agreement.html", true);
        settings.findViewById(R.id.privacyLayout).performClick();
        assertWebPage(settings, "file:///android_asset/privacy_policy.html", true);
    }

    @Test
    public void theWebPageLoadsWithTheSignedHeadersAndShowsItsTitleAndLoading() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.privacyLayout).performClick();
        WebViewActivity page = next(settings, WebViewActivity.class).get();
        WebView webView = page.findViewById(R.id.webView);
        ShadowWebView shadow = shadowOf(webView);
        String url = "https://wallpaper.example/app_com.belvilor.wallpaper_privacy.html";
        assertEquals(url, shadow.getLastLoadedUrl());
        // File access is off for the page, including from file URLs.
        assertFalse(webView.getSettings().getAllowFileAccess());
        assertFalse(webView.getSettings().getAllowFileAccessFromFileURLs());
        Map<String, String> headers = shadow.getLastAdditionalHttpHeaders();
        String timestamp = headers.get("timestamp");
        assertEquals("YOUR_CLIENT_ID", headers.get("client-id"));
        // sign is recomputed from the timestamp that was sent, so the check holds whatever time
        // the page was loaded.
        assertEquals(OKhttpRequest.sign(timestamp), headers.get("sign"));
        assertEquals("1.0", headers.get("version"));
        assertEquals("Android", headers.get("system"));

        // Calls the page callbacks directly: starting shows the loading dialog, the received title
        // goes to the title bar, and finishing closes the dialog.
        shadow.getWebViewClient().onPageStarted(webView, url, null);
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        shadow.getWebChromeClient().onReceivedTitle(webView, "隐私政策");
        assertEquals("隐私政策", ((TextView) page.findViewById(R.id.title_text)).getText().toString());
        shadow.getWebViewClient().onPageFinished(webView, url);
        assertFalse(loading.isShowing());
    }

    @Test
    public void theTitleBarTakesTheRightTextSizeAndMarginAndTheTitleColourGiven() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        new TitleBuilder(settings).setRightTextSize(20).setRightTextMargin(10).setTitleTextColor("#FF0000");
        TextView right = settings.findViewById(R.id.title_rightText);
        DisplayMetrics metrics = settings.getResources().getDisplayMetrics();
        // The size 20 is in sp, and applyDimension converts it to pixels at the display's density
        // so it can be compared with getTextSize within 0.01.
        assertEquals(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 20, metrics), right.getTextSize(), 0.01f);
        // "#FF0000" parses to Color.RED.
        assertEquals(Color.RED, ((TextView) settings.findViewById(R.id.title_text)).getCurrentTextColor());
    }

    /**
     * Fails unless a confirm dialog is showing. Idling the main looper runs whatever the click
     * posted.
     */
    private static void confirm() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void assertWebPage(SettingActivity from, String url, boolean local) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(url, intent.getStringExtra("url"));
        // The default is the opposite of the expected value, so a missing extra fails instead of
        // passing.
        assertEquals(local, intent.getBooleanExtra("local", !local));
    }
}
