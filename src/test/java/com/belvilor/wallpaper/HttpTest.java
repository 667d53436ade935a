/*
 * Checks the app's HTTP helper against a MockWebServer, routing each reply into a handler and a
 * callback that record what they were given. routes plays one request per entry of REPLIES, waits
 * for a result and checks each request's signature headers. Each test then compares lists of
 * outcomes for the get, post and upload variants. The server starts before each test and shuts
 * down after it. firstSent holds the first request of the latest routes call, for checks on its
 * line or body. One more test round-trips EncryptUtils and the helper's getResult.
 */
package com.belvilor.wallpaper;

import com.belvilor.wallpaper.callback.CallBack;
import com.belvilor.wallpaper.callback.HttpActionHandle;
import com.belvilor.wallpaper.http.OKhttpRequest;
import com.belvilor.wallpaper.model.ServerCheckModel;
import com.belvilor.wallpaper.url.UrlUtils;
import com.belvilor.wallpaper.utils.EncryptUtils;
import com.squareup.okhttp.mockwebserver.MockResponse;
import com.squareup.okhttp.mockwebserver.MockWebServer;
import com.squareup.okhttp.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

public class HttpTest extends AppTest {
    /** Replies in the order routes() plays them; null stands for an unreachable server. */
    private static final String[] REPLIES = {"{\"code\":200,\"data\":{\"ad_show\":1}}", "{\"code\":10000}",
            "{\"code\":500,\"message\":\"出错了\"}", "not json", null};
    private static final Map<String, String> PARAMS = Map.of("a", "1");

    private final MockWebServer server = new MockWebServer();
    /**
     * Filled by both handle and callBack with the outcome and the kind() of its argument, and
     * cleared before each request.
     */
    private final List<String> results = new ArrayList<>();
    /**
     * Set only by routes, from the request answered with REPLIES[0].
     */
    private RecordedRequest firstSent;

    private final HttpActionHandle handle = new HttpActionHandle() {
        @Override
        public void handleActionSuccess(String action, Object response) {
            results.add("success " + kind(response));
        }

        @Override
        public void handleActionError(String action, Object message) {
            results.add("error " + kind(message));
        }
    };

    private final CallBack callBack = new CallBack() {
        @Override
        public void success(String action, Object object) {
            results.add("success " + kind(object));
        }

        @Override
        public void fail(String action, Object object) {
            results.add("fail " + kind(object));
        }
    };

    /**
     * Lets routes send any helper method with the URL it picks.
     */
    private interface Call {
        void send(OKhttpRequest http, String url);
    }

    @Before
    public void startServer() throws Exception {
        server.start();
    }

    @After
    public void stopServer() throws Exception {
        server.shutdown();
    }

    @Test
    public void getCallsSendSignedHeadersAndRouteTheReplies() throws Exception {
        // The untyped get passes the raw text on both success replies and the error bodies as
        // text. Only the unreachable server gives an exception.
        assertEquals(List.of("success text", "success text", "error text", "error text", "error exception"),
                routes((http, url) -> http.get("act", url, PARAMS)));
        assertEquals("GET /x?a=1", firstSent.getRequestLine().replace(" HTTP/1.1", ""));
        List<String> typed = List.of("success ServerCheckModel", "success ServerCheckModel", "error text",
                "error text", "error exception");
        assertEquals(typed, routes((http, url) -> http.get(ServerCheckModel.class, "act", url, PARAMS)));
        assertEquals(typed, routes((http, url) -> http.getDemo(ServerCheckModel.class, "act", url, PARAMS)));
        // With a callback, the 500 reply arrives as a failed ServerCheckModel, and its message is
        // the toast shown after the calls.
        assertEquals(List.of("success ServerCheckModel", "success ServerCheckModel", "fail ServerCheckModel",
                        "fail exception", "fail exception"),
                routes((http, url) -> http.get(ServerCheckModel.class, "act", url, PARAMS, callBack)));
        assertEquals("出错了", ShadowToast.getTextOfLatestToast());

        // Relative paths go to the API server.
        String api = UrlUtils.REQUEST_INTERFACE;
        // REQUEST_INTERFACE is static, so it is restored in finally whatever the outcome.
        UrlUtils.REQUEST_INTERFACE = server.url("/").toString();
        try {
            server.enqueue(new MockResponse().setBody(REPLIES[0]));
            results.clear();
            new OKhttpRequest(handle).get(ServerCheckModel.class, "act", "api/check", null);
            idleUntil(() -> !results.isEmpty());
            // A relative path is joined to the base URL, reaching the mock server at /api/check.
            assertEquals("/api/check", server.takeRequest().getPath());
        } finally {
            UrlUtils.REQUEST_INTERFACE = api;
        }
    }

    @Test
    public void postCallsSendFormsAndFilesAndRouteTheReplies() throws Exception {
        File voice = file("voice.mp3", "voice");
        File photo = file("photo.jpg", "photo");
        List<String> toHandle = List.of("success ServerCheckModel", "success ServerCheckModel", "error text",
                "error exception", "error exception");
        List<String> toCallBack = List.of("success ServerCheckModel", "success ServerCheckModel",
                "fail BaseResponse", "fail exception", "fail exception");

        assertEquals(toHandle, routes((http, url) -> http.post(ServerCheckModel.class, "act", url, PARAMS)));
        // The first post sends the params as a plain a=1 form body.
        assertEquals("a=1", firstSent.getBody().readUtf8());
        assertEquals(toCallBack, routes((http, url) -> http.post(ServerCheckModel.class, "act", url, PARAMS, callBack)));
        assertEquals("a=1", firstSent.getBody().readUtf8());

        assertEquals(toCallBack, routes((http, url) ->
                http.post(ServerCheckModel.class, "act", url, PARAMS, voice.getPath(), callBack)));
        // With an audio path the post goes multipart: first the params, then an audio part whose
        // filename is the file's extension, then the file's bytes.
        assertParts(firstSent, "name=\"a\"", "name=\"audio\"; filename=\"mp3\"", "voice");
        assertEquals(toHandle, routes((http, url) ->
                http.postLive(ServerCheckModel.class, "act", url, PARAMS, photo.getPath())));
        assertParts(firstSent, "name=\"a\"", "name=\"image\"; filename=\"jpg\"", "photo");

        // A HashMap with keys 0 and 1. The expected part order is the jpg, then the png, then the
        // audio.
        Map<Integer, File> photos = new HashMap<>(Map.of(0, photo, 1, file("second.png", "second")));
        // Unlike the others, upLoadFilePost reports a BaseResponse for the 500 reply, an exception
        // for the unparsable body and text for the unreachable server.
        assertEquals(List.of("success BaseResponse", "success BaseResponse", "error BaseResponse",
                        "error exception", "error text"),
                routes((http, url) -> http.upLoadFilePost("act", url, null, voice.getPath(), photos)));
        assertParts(firstSent, "name=\"images[]\"; filename=\"jpg\"", "photo",
                "name=\"images[]\"; filename=\"png\"", "second", "name=\"audio\"; filename=\"mp3\"", "voice");
        // With no audio path, both uploads send the rest of the form.
        assertEquals(toCallBack, routes((http, url) -> http.post(ServerCheckModel.class, "act", url, PARAMS, null, callBack)));
        assertEquals(List.of("success BaseResponse", "success BaseResponse", "error BaseResponse",
                        "error exception", "error text"),
                routes((http, url) -> http.upLoadFilePost("act", url, null, null, photos)));
        assertParts(firstSent, "name=\"images[]\"; filename=\"jpg\"", "photo", "name=\"images[]\"; filename=\"png\"", "second");
        assertEquals("出错了", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void encryptedResultsDecryptWithTheirKey() {
        // Encrypting must change the text, and decrypting with the same key, directly or through
        // getResult, must give it back.
        String encrypted = EncryptUtils.encrypt("壁纸 wallpaper", "content-key");
        assertNotEquals("壁纸 wallpaper", encrypted);
        assertEquals("壁纸 wallpaper", EncryptUtils.decrypt(encrypted, "content-key"));
        assertEquals("壁纸 wallpaper", new OKhttpRequest().getResult("content-key", encrypted));
    }

    /**
     * Sends the call once for each of REPLIES and lists where each went ("none" if nowhere); checks
     * that every request was signed and keeps the first in firstSent.
     */
    private List<String> routes(Call call) throws Exception {
        List<String> routed = new ArrayList<>();
        for (int i = 0; i < REPLIES.length; i++) {
            // A null reply sends to port 1 on the loopback address instead of the mock server. The
            // server then records nothing, so takeRequest is skipped for it.
            String url = "http://127.0.0.1:1/x";
            if (REPLIES[i] != null) {
                server.enqueue(new MockResponse().setBody(REPLIES[i]));
                url = server.url("/x").toString();
            }
            results.clear();
            call.send(new OKhttpRequest(handle), url);
            // Waits at most about 1.5 seconds, so a call that reports nowhere is listed as none
            // instead of hanging the test.
            long end = System.currentTimeMillis() + 1500;
            idleUntil(() -> !results.isEmpty() || System.currentTimeMillis() > end);
            // Several results for one request are joined with commas, which would expose a double
            // report.
            routed.add(results.isEmpty() ? "none" : String.join(", ", results));
            if (REPLIES[i] != null) {
                RecordedRequest sent = server.takeRequest();
                assertSigned(sent);
                if (i == 0) {
                    firstSent = sent;
                }
            }
        }
        return routed;
    }

    private static void assertSigned(RecordedRequest request) throws Exception {
        String timestamp = request.getHeader("timestamp");
        // The timestamp header is in seconds and must be within a minute of now.
        assertTrue(Math.abs(System.currentTimeMillis() / 1000 - Long.parseLong(timestamp)) < 60);
        assertEquals("YOUR_CLIENT_ID", request.getHeader("client-id"));
        assertEquals("1.0", request.getHeader("version"));
        assertEquals("Android", request.getHeader("system"));
        // The sign header is the lowercase hex MD5 of the client id, timestamp, encoded
        // REQUEST_INTERFACE_TWO and version pairs in alphabetical order, with the secret appended.
        // It does not depend on the URL actually called.
        String signed = "client_id=YOUR_CLIENT_ID&timestamp=" + timestamp + "&url="
                + URLEncoder.encode(UrlUtils.REQUEST_INTERFACE_TWO, "UTF-8") + "&version=1.0YOUR_SECRET_KEY";
        byte[] md5 = MessageDigest.getInstance("MD5").digest(signed.getBytes(StandardCharsets.UTF_8));
        assertEquals(HexFormat.of().formatHex(md5), request.getHeader("sign"));
    }

    /** The multipart body holds the texts in this order. */
    private static void assertParts(RecordedRequest request, String... texts) {
        String body = request.getBody().readUtf8();
        int at = 0;
        for (String text : texts) {
            // Each search starts at the previous match, so the texts must appear in the given
            // order.
            at = body.indexOf(text, at);
            assertTrue(text + " in " + body + " / " + Arrays.toString(texts), at >= 0);
        }
    }

    private static String kind(Object o) {
        // Exceptions are reported as exception, strings as text, and anything else by its class's
        // simple name.
        return o instanceof Exception ? "exception" : o instanceof String ? "text" : o.getClass().getSimpleName();
    }

    private static File file(String name, String text) throws Exception {
        // Written to the app cache directory so the helper can read it from a real path.
        File file = new File(MyApplication.getInstance().getCacheDir(), name);
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return file;
    }
}
