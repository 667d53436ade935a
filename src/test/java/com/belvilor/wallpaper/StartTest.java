/*
 * Checks the two ways the splash screen can start. With privacy consent already stored, it
 * finishes by itself and leads to a main screen whose pager holds four pages. Without consent, a
 * dialog shows once the looper has run, and tapping agree stores the consent and leads to the main
 * screen.
 */
package com.belvilor.wallpaper;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.belvilor.wallpaper.ui.activity.MainActivity;
import com.belvilor.wallpaper.ui.activity.SplashActivity;
import com.belvilor.wallpaper.utils.PreferenceHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class StartTest extends AppTest {

    @Test
    public void withConsentStoredTheSplashOpensTheMainScreen() {
        // Storing true under the same key that the agree button writes in the second test lets the
        // splash skip the consent dialog.
        PreferenceHelper.putBoolean("agreePrivacyProtocol", true);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idleUntil(splash::isFinishing);
        MainActivity main = next(splash, MainActivity.class).get();
        ViewPager pager = main.findViewById(R.id.viewPager);
        assertEquals(4, pager.getAdapter().getCount());
    }

    @Test
    public void withoutConsentTheDialogShowsAndAgreeOpensTheMainScreen() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idleFor(1500);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        View agree = ShadowDialog.getLatestDialog().findViewById(R.id.agree);
        agree.performClick();
        // The consent is written by the click itself, before any later looper step.
        assertTrue(PreferenceHelper.getBoolean("agreePrivacyProtocol", false));
        next(splash, MainActivity.class);
    }
}
