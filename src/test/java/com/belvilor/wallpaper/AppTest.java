package com.belvilor.wallpaper;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import java.util.function.BooleanSupplier;

import stubs.server.ApiServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part in the tests: the API stand-in (started before the app reads UrlUtils), the main
 * looper, and starting the activities that the app asks for.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    static {
        // A static block runs once when this class loads, before any test builds the application.
        ApiServer.start();
    }

    /** Runs the main looper until the condition holds, waiting for replies from background threads. */
    protected static void idleUntil(BooleanSupplier condition) {
        // The limit is 8 seconds of real time. Each round moves the main looper 20 ms and then
        // sleeps 20 ms so background threads can deliver replies.
        long end = System.currentTimeMillis() + 8000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            // Checked after the condition, so a condition met in the last round still passes.
            assertTrue("timed out", System.currentTimeMillis() < end);
            sleep();
        }
    }

    /** Runs the main looper for a while, for what should not happen. */
    protected static void idleFor(long millis) {
        // millis is wall-clock time, not looper time.
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            sleep();
        }
    }

    /** Starts the activity that {@code from} asked for, as Android would, and returns it. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> ActivityController<T> next(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertTrue("no activity started", intent != null);
        assertTrue(intent.getComponent().getClassName(), intent.getComponent().getClassName().equals(expected.getName()));
        // setup() takes the activity through create, start and resume.
        return Robolectric.buildActivity(expected, intent).setup();
    }

    private static void sleep() {
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
