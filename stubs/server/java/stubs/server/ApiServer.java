// Stand-in for the wallpaper API server (the real one can't be had): a small working replacement on the JDK's
// HttpServer. It answers the four UrlUtils paths from the data files in stubs/server/data (filtering, sorting,
// paging and counting), checks the app's signed headers, and serves the placeholder images and videos.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;

public final class ApiServer {
    // The paths of com.belvilor.wallpaper.url.UrlUtils; the app requests REQUEST_INTERFACE + path.
    static final String SERVER_CHECK = "api/server_check";
    static final String GET_CATEGORY_INFO_LIST = "api/get_category_info_list";
    static final String GET_HOT_WALLPAPER = "api/get_hot_wallpaper";
    static final String API_CATEGORY_SETIMGHOT = "api/category/setimghot";
    static final String CLIENT_ID = "YOUR_CLIENT_ID";
    static final String SECRET_KEY = "YOUR_SECRET_KEY";
    static final int PAGE_SIZE = 10;

    /** Keys whose values are file names in data/files (or absolute http URLs, left as they are). */
    private static final Set<String> FILE_KEYS = Set.of("img350", "img720", "img0x0", "video", "video_short",
            "imgUrl", "redirect_url", "cover", "profile_photo");
    private static final Path DATA = Paths.get("stubs", "server", "data");
    private static final Path FILES = DATA.resolve("files").toAbsolutePath().normalize();
    private static final Map<String, String> TYPES = Map.of("jpg", "image/jpeg", "jpeg", "image/jpeg",
            "png", "image/png", "mp4", "video/mp4", "html", "text/html; charset=utf-8");

    private static String baseUrl;
    private static JsonObject settings;
    private static JsonArray categories;
    /** Wallpapers by id; good_count and download_count change in place (guarded by this map). */
    private static final Map<Integer, JsonObject> wallpapers = new LinkedHashMap<>();

    private ApiServer() {
    }

    /** Starts the server once per class loader, points the app at it (system property wallpaper.api), returns its base URL. */
    public static synchronized String start() {
        if (baseUrl == null) {
            try {
                settings = read("settings.json").getAsJsonObject();
                categories = read("categories.json").getAsJsonArray();
                for (JsonElement w : read("wallpapers.json").getAsJsonArray()) {
                    wallpapers.put(w.getAsJsonObject().get("id").getAsInt(), w.getAsJsonObject());
                }
                HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
                server.createContext("/", ApiServer::handle);
                server.setExecutor(Executors.newCachedThreadPool(r -> {
                    Thread t = new Thread(r, "wallpaper-api");
                    t.setDaemon(true);
                    return t;
                }));
                // The dispatcher thread takes its daemon flag from the thread that starts it: a daemon one, so the
                // server never keeps the JVM alive.
                Thread starter = new Thread(server::start);
                starter.setDaemon(true);
                starter.start();
                starter.join();
                baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                throw new IllegalStateException(e);
            }
        }
        System.setProperty("wallpaper.api", baseUrl);
        return baseUrl;
    }

    private static JsonElement read(String name) throws IOException {
        Path file = DATA.resolve(name);
        if (!Files.isRegularFile(file)) {
            throw new IOException("No " + file.toAbsolutePath() + " (run from the project folder)");
        }
        return JsonParser.parseString(Files.readString(file, StandardCharsets.UTF_8));
    }

    private static void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().substring(1);
            String method = ex.getRequestMethod();
            if (path.startsWith("files/")) {
                serveFile(ex, path.substring("files/".length()), method);
                return;
            }
            if (!Set.of(SERVER_CHECK, GET_CATEGORY_INFO_LIST, GET_HOT_WALLPAPER, API_CATEGORY_SETIMGHOT).contains(path)) {
                sendJson(ex, 404, reply(404, "接口不存在"));
                return;
            }
            if (!method.equals("GET") && !method.equals("POST")) {
                sendJson(ex, 405, reply(405, "不支持的请求方式"));
                return;
            }
            String headerError = checkHeaders(ex.getRequestHeaders());
            if (headerError != null) {
                sendJson(ex, 200, reply(401, headerError));
                return;
            }
            Map<String, String> params = parseForm(ex.getRequestURI().getRawQuery());
            if (method.equals("POST")) {
                params.putAll(parseForm(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
            }
            JsonObject answer;
            switch (path) {
                case SERVER_CHECK:
                    answer = reply(200, "成功");
                    answer.add("data", absolute(settings));
                    break;
                case GET_CATEGORY_INFO_LIST:
                    answer = withResults(absolute(categories).getAsJsonArray());
                    break;
                case GET_HOT_WALLPAPER:
                    answer = hotWallpaper(params);
                    break;
                default:
                    answer = setImgHot(params);
            }
            sendJson(ex, 200, answer);
        } catch (RuntimeException e) {
            sendJson(ex, 500, reply(500, "服务器错误: " + e));
        } finally {
            ex.close();
        }
    }

    /** Null when client-id and sign are right, else the message for the 401 answer. */
    private static String checkHeaders(Headers headers) {
        if (!CLIENT_ID.equals(headers.getFirst("client-id"))) {
            return "客户端ID错误";
        }
        String timestamp = headers.getFirst("timestamp");
        String version = headers.getFirst("version");
        String sign = headers.getFirst("sign");
        if (timestamp == null || version == null || sign == null) {
            return "签名错误";
        }
        return sign.equals(sign(timestamp, version)) ? null : "签名错误";
    }

    /** OKhttpRequest.sign with REQUEST_INTERFACE_TWO = this server's base URL: lowercase-hex MD5 of the UTF-8 text. */
    static String sign(String timestamp, String version) {
        String text = "client_id=" + CLIENT_ID + "&timestamp=" + timestamp
                + "&url=" + URLEncoder.encode(baseUrl, StandardCharsets.UTF_8) + "&version=" + version + SECRET_KEY;
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** One page of a category's (or sub-category's) wallpapers, sorted by sort: 0 newest, 1 most liked, 2 recommended. */
    private static JsonObject hotWallpaper(Map<String, String> params) {
        Integer page = intParam(params, "page");
        Integer cid = intParam(params, "cid");
        Integer sort = intParam(params, "sort");
        boolean bySub = params.containsKey("scid");
        Integer scid = bySub ? intParam(params, "scid") : Integer.valueOf(0);
        if (page == null || cid == null || sort == null || scid == null || page < 1 || sort < 0 || sort > 2) {
            return reply(400, "参数错误");
        }
        Comparator<JsonObject> order = sort == 0
                ? Comparator.comparing((JsonObject w) -> w.get("created_at").getAsString()).reversed()
                : sort == 1 ? Comparator.comparing((JsonObject w) -> w.get("good_count").getAsInt()).reversed()
                : Comparator.comparing((JsonObject w) -> w.get("rank").getAsInt());
        order = order.thenComparing(w -> w.get("id").getAsInt());
        JsonArray results = new JsonArray();
        synchronized (wallpapers) {
            wallpapers.values().stream()
                    .filter(w -> w.get("category_id").getAsInt() == cid)
                    .filter(w -> !bySub || (w.has("scid") && w.get("scid").getAsInt() == scid))
                    .sorted(order)
                    .skip((long) (page - 1) * PAGE_SIZE)
                    .limit(PAGE_SIZE)
                    .forEach(w -> results.add(absolute(w)));
        }
        return withResults(results);
    }

    /** tid 0 adds a like (good_count), tid 1 a download (download_count) to wallpaper id. */
    private static JsonObject setImgHot(Map<String, String> params) {
        Integer id = intParam(params, "id");
        Integer tid = intParam(params, "tid");
        if (id == null || tid == null || (tid != 0 && tid != 1)) {
            return reply(400, "参数错误");
        }
        synchronized (wallpapers) {
            JsonObject w = wallpapers.get(id);
            if (w == null) {
                return reply(404, "壁纸不存在");
            }
            String field = tid == 0 ? "good_count" : "download_count";
            w.addProperty(field, w.get(field).getAsInt() + 1);
            JsonObject data = new JsonObject();
            data.addProperty("id", id);
            data.add("good_count", w.get("good_count"));
            data.add("download_count", w.get("download_count"));
            JsonObject answer = reply(200, "成功");
            answer.add("data", data);
            return answer;
        }
    }

    private static JsonObject reply(int code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        return o;
    }

    /** A list answer: code 200 with the records in results. */
    private static JsonObject withResults(JsonArray results) {
        JsonObject answer = reply(200, "成功");
        answer.add("results", results);
        return answer;
    }

    /** A copy of e with the file names under FILE_KEYS made absolute URLs of this server. */
    private static JsonElement absolute(JsonElement e) {
        if (e.isJsonArray()) {
            JsonArray copy = new JsonArray();
            e.getAsJsonArray().forEach(x -> copy.add(absolute(x)));
            return copy;
        }
        if (!e.isJsonObject()) {
            return e;
        }
        JsonObject copy = new JsonObject();
        for (Map.Entry<String, JsonElement> entry : e.getAsJsonObject().entrySet()) {
            JsonElement v = entry.getValue();
            boolean file = FILE_KEYS.contains(entry.getKey()) && v.isJsonPrimitive()
                    && !v.getAsString().isEmpty() && !v.getAsString().startsWith("http");
            copy.add(entry.getKey(), file ? new JsonPrimitive(baseUrl + "files/" + v.getAsString()) : absolute(v));
        }
        return copy;
    }

    private static void serveFile(HttpExchange ex, String name, String method) throws IOException {
        Path file = FILES.resolve(name).normalize();
        if (!method.equals("GET") && !method.equals("HEAD")) {
            ex.sendResponseHeaders(405, -1);
            return;
        }
        if (!file.startsWith(FILES) || !Files.isRegularFile(file)) {
            ex.sendResponseHeaders(404, -1);
            return;
        }
        String fileName = file.getFileName().toString();
        String type = TYPES.get(fileName.substring(fileName.lastIndexOf('.') + 1).toLowerCase());
        byte[] body = Files.readAllBytes(file);
        ex.getResponseHeaders().set("Content-Type", type != null ? type : "application/octet-stream");
        if (method.equals("HEAD")) {
            ex.getResponseHeaders().set("Content-Length", String.valueOf(body.length));
            ex.sendResponseHeaders(200, -1);
            return;
        }
        ex.sendResponseHeaders(200, body.length);
        ex.getResponseBody().write(body);
    }

    private static void sendJson(HttpExchange ex, int status, JsonObject answer) throws IOException {
        byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, body.length);
        ex.getResponseBody().write(body);
    }

    private static Map<String, String> parseForm(String form) {
        Map<String, String> params = new HashMap<>();
        if (form == null || form.isEmpty()) {
            return params;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            params.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return params;
    }

    /** The integer parameter, or null when it is missing or not a number. */
    private static Integer intParam(Map<String, String> params, String key) {
        try {
            return Integer.valueOf(params.get(key).trim());
        } catch (RuntimeException e) {
            return null;
        }
    }
}
