/*
 * The start: runs the app in Robolectric as Android would, doing the host's part and no more. It
 * starts the API server stand-in, lets Robolectric create MyApplication from the manifest, launches
 * SplashActivity, runs the main looper, starts each activity that the app asks for, then prints
 * which screen shows and saves a PNG of it as target/screen.png.
 */
package stubs.host;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.belvilor.wallpaper.ui.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.time.Duration;

import stubs.server.ApiServer;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(Start.class);
        result.getFailures().forEach(failure -> System.err.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void launch() throws Exception {
        System.out.println("API stand-in at " + ApiServer.start());
        ActivityController<? extends Activity> current = Robolectric.buildActivity(SplashActivity.class).setup();
        long end = System.currentTimeMillis() + 6000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Intent next = shadowOf(current.get()).getNextStartedActivity();
            if (next != null) {
                current = startActivity(current, next);
                end = System.currentTimeMillis() + 4000;
            }
            Thread.sleep(50);
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        boolean dialogShows = dialog != null && dialog.isShowing();
        System.out.println("Screen: " + current.get().getClass().getSimpleName()
                + (dialogShows ? " with dialog " + dialog.getClass().getSimpleName() : ""));
        View screen = current.get().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        screen.draw(canvas);
        if (dialogShows) {
            View dialogView = dialog.getWindow().getDecorView();
            canvas.translate((screen.getWidth() - dialogView.getWidth()) / 2f, (screen.getHeight() - dialogView.getHeight()) / 2f);
            dialogView.draw(canvas);
        }
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved target/screen.png");
    }

    /** What Android does when an activity asks for another: pause it, start the next, stop it if it finished. */
    @SuppressWarnings("unchecked")
    private static ActivityController<? extends Activity> startActivity(ActivityController<? extends Activity> from, Intent intent) throws Exception {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        from.pause();
        ActivityController<? extends Activity> next = Robolectric.buildActivity(type, intent).setup();
        if (from.get().isFinishing()) {
            from.stop().destroy();
        } else {
            from.stop();
        }
        return next;
    }
}
