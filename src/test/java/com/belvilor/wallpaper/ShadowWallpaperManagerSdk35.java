package com.belvilor.wallpaper;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;

/**
 * Test-only shadow for WallpaperManager, used in place of Robolectric's own through
 * {@code @Config(shadows = ShadowWallpaperManagerSdk35.class)}: Robolectric 4.18.1's
 * ShadowWallpaperManager refers to android.app.wallpaper.WallpaperDescription (SDK 36), which
 * the SDK 35 android-all lacks, so WallpaperManager.getInstance threw NoClassDefFoundError.
 * Everything else runs the real SDK 35 code; the one call the app makes is recorded, and fails
 * on a null bitmap as the platform's does.
 */
@Implements(WallpaperManager.class)
public class ShadowWallpaperManagerSdk35 {
    /** The bitmap last set as the home-screen wallpaper, null when none was. */
    Bitmap homeScreen;

    @Implementation
    protected int setBitmap(Bitmap fullImage, Rect visibleCropHint, boolean allowBackup, int which) {
        // The platform writes the bitmap out, so a missing one throws.
        if (fullImage == null) {
            throw new NullPointerException("no bitmap");
        }
        // Only a call that includes FLAG_SYSTEM is recorded; a lock-screen-only set leaves
        // homeScreen unchanged.
        if ((which & WallpaperManager.FLAG_SYSTEM) != 0) {
            homeScreen = fullImage;
        }
        // A fixed wallpaper id, the same for every call.
        return 1;
    }

    /** The bitmap set through this context's WallpaperManager as the home-screen wallpaper. */
    static Bitmap homeScreen(Context context) {
        // The cast holds only while @Config makes this class the WallpaperManager shadow for the
        // test.
        return ((ShadowWallpaperManagerSdk35) Shadow.extract(WallpaperManager.getInstance(context))).homeScreen;
    }
}
