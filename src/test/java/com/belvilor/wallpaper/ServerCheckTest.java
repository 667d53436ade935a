/*
 * Checks what the splash screen stores from the server's startup reply: the user's name and avatar
 * URL in preferences, the me tab then showing them, and which ad ids are kept. The first test uses
 * the default reply. The second supplies its own reply through answering and waits until the ad
 * setting is stored.
 */
package com.belvilor.wallpaper;

import android.widget.ImageView;
import android.widget.TextView;

import com.belvilor.wallpaper.ui.activity.MainActivity;
import com.belvilor.wallpaper.ui.activity.SplashActivity;
import com.belvilor.wallpaper.url.UrlUtils;
import com.belvilor.wallpaper.utils.AdUtils;
import com.belvilor.wallpaper.utils.PreferenceHelper;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;

public class ServerCheckTest extends ApiTest {

    @Test
    public void splashStoresTheUserAndTheMeTabShowsIt() {
        // Set before the splash is built, so it starts with the privacy agreement already
        // accepted.
        PreferenceHelper.putBoolean("agreePrivacyProtocol", true);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Polls for the avatar key, because it is stored only after the reply arrives.
        idleUntil(() -> !PreferenceHelper.getString("user_head", "").isEmpty());
        assertEquals("小鹿", PreferenceHelper.getString("user_name", ""));
        assertEquals(UrlUtils.REQUEST_INTERFACE + "files/avatar.png", PreferenceHelper.getString("user_head", ""));
        // the stand-in's providers have no ids
        assertEquals("", PreferenceHelper.getString(AdUtils.gdtKey, ""));
        assertEquals("", PreferenceHelper.getString(AdUtils.ttKey, ""));

        // Waits for the splash to finish, then builds MainActivity from the intent it started.
        idleUntil(splash::isFinishing);
        MainActivity main = next(splash, MainActivity.class).get();
        main.findViewById(R.id.fourLayout).performClick();
        TextView name = main.findViewById(R.id.userName);
        ImageView head = main.findViewById(R.id.userHead);
        // The avatar loads asynchronously, so the name is checked only once the avatar has
        // arrived.
        idleUntil(() -> head.getDrawable() != null);
        assertEquals("小鹿", name.getText().toString());
    }

    @Test
    public void adIdsAreStoredOnlyForAProviderWithAppidAndAppkey() throws Exception {
        // Single quotes keep the JSON readable and are swapped for double quotes in the reply
        // lambda. The first provider has both appid and appkey; the second has an empty appkey.
        String reply = "{'code':200,'data':{'ad_show':2,'user_info':{'nickname':'n','profile_photo':'p'},'ad':{"
                + "'tencent':{'appid':'g1','appkey':'g2','splash_screen_appid':'g3','video_appid':'g4'},"
                + "'toutiao':{'appid':'t1','appkey':'','splash_screen_appid':'t3','video_appid':'t4'}}}}";
        try {
            answering(query -> reply.replace('\'', '"'), () -> {
                Robolectric.buildActivity(SplashActivity.class).setup();
                // Waiting for ad_show's value 2 in the ad preference shows that the reply has been
                // handled.
                idleUntil(() -> PreferenceHelper.getInt("ad", 0) == 2);
            });
            // All four ids of the complete provider are kept. The provider with an empty appkey
            // keeps none, not even its splash id.
            assertEquals("g1", PreferenceHelper.getString(AdUtils.gdtKey, ""));
            assertEquals("g2", PreferenceHelper.getString(AdUtils.gdtListKey, ""));
            assertEquals("g3", PreferenceHelper.getString(AdUtils.gdtSplashKey, ""));
            assertEquals("g4", PreferenceHelper.getString(AdUtils.gdtVideoKey, ""));
            assertEquals("", PreferenceHelper.getString(AdUtils.ttKey, ""));
            assertEquals("", PreferenceHelper.getString(AdUtils.ttSplashKey, ""));
        } finally {
            // the SDK flags outlive the test in this process
            MyApplication.gdtAd = false;
            MyApplication.ttAd = false;
        }
    }
}
