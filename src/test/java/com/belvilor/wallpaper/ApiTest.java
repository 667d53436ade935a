package com.belvilor.wallpaper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.belvilor.wallpaper.url.UrlUtils;
import com.sun.net.httpserver.HttpServer;

import org.robolectric.RuntimeEnvironment;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.function.Function;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Helpers for the jobs that talk to the API server: pages, list items, gestures, and servers that answer otherwise. */
public abstract class ApiTest extends AppTest {

    /** Page i of the ViewPager with id R.id.viewPager inside root. */
    @SuppressWarnings("unchecked")
    protected static <T extends Fragment> T page(View root, int i) {
        ViewPager pager = root.findViewById(R.id.viewPager);
        // Asks the adapter for item i through getItem and casts it without a check.
        return (T) ((FragmentPagerAdapter) pager.getAdapter()).getItem(i);
    }

    /** Page inner of the home tab's page tab in MainActivity. */
    protected static <T extends Fragment> T page(Activity main, int tab, int inner) {
        // The tab's page must already have its view, or getView returns null.
        return page(page(main.getWindow().getDecorView(), tab).getView(), inner);
    }

    protected static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    protected static String text(Fragment fragment, int id) {
        return ((TextView) fragment.getView().findViewById(id)).getText().toString();
    }

    protected static RecyclerView list(Fragment fragment) {
        return fragment.getView().findViewById(R.id.recyclerView);
    }

    protected static int count(RecyclerView list) {
        return list.getAdapter().getItemCount();
    }

    /** The view shown at position, as laid out. */
    protected static View item(RecyclerView list, int position) {
        // Only laid-out positions have a holder, so an item scrolled out of view fails the
        // assertion.
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("no item at " + position, holder);
        return holder.itemView;
    }

    /** The intent of the activity that from started last, which must be of class expected. */
    protected static Intent started(Activity from, Class<? extends Activity> expected) {
        // Takes the intent off the queue, so each call checks the next activity started.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** A finger pulling the refresh layout down well past its header. */
    protected static void pull(View refreshLayout) {
        long t = SystemClock.uptimeMillis();
        // The first move goes one pixel past touch slop from the down at y 10, so it starts a
        // drag; the next move adds 400.
        float y = 10 + ViewConfiguration.get(refreshLayout.getContext()).getScaledTouchSlop() + 1;
        refreshLayout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 10, 0));
        refreshLayout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 50, y, 0));
        refreshLayout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 50, y + 400, 0));
        refreshLayout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 50, y + 400, 0));
    }

    /** A base URL where nothing listens. */
    protected static String closedPort() throws Exception {
        // Binding to port 0 picks a free port. The socket is closed on return, so nothing listens
        // there.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            return "http://127.0.0.1:" + socket.getLocalPort() + "/";
        }
    }

    /** Runs test with the app pointed at base (UrlUtils.REQUEST_INTERFACE), then points it back. */
    protected static void pointedAt(String base, Job test) throws Exception {
        String real = UrlUtils.REQUEST_INTERFACE;
        UrlUtils.REQUEST_INTERFACE = base;
        try {
            // The finally block restores the base even when the test fails.
            test.run();
        } finally {
            UrlUtils.REQUEST_INTERFACE = real;
        }
    }

    /** Runs test against a server that answers each request's query (null when none) with answer's JSON. */
    protected static void answering(Function<String, String> answer, Job test) throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            // getQuery is null when the URL has no query, and answer must still return a body
            // then.
            byte[] body = answer.apply(ex.getRequestURI().getQuery()).getBytes(StandardCharsets.UTF_8);
            // The length is the byte count after UTF-8 encoding, not the character count.
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        server.start();
        try {
            pointedAt("http://127.0.0.1:" + server.getAddress().getPort() + "/", test);
        } finally {
            // stop(0) shuts down without waiting for open exchanges.
            server.stop(0);
        }
    }

    protected interface Job {
        void run() throws Exception;
    }
}
