// Replacement of the app's back-end server, for runs and tests only; it is not the real server.
// It answers the paths of the real hosts; the app reaches it through -Dvolunteer.server=<origin>.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.ToIntFunction;

/**
 * The server: routing, envelopes, the version file and APK, OSS objects, images and web pages.
 * The actions themselves are in AccountActions, OrderActions, MarketActions and FeedActions.
 */
public class StubServer {

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private static final String SSH = "/agedservice/ssh/";

    /** A 1x1 PNG, served for every image address under /img/. */
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==");

    private final HttpServer server;
    private final ExecutorService executor;
    private final String origin;
    private volatile State state;

    private StubServer(HttpServer server) {
        this.server = server;
        this.origin = "http://127.0.0.1:" + server.getAddress().getPort();
        this.state = State.load(origin);
        this.executor = Executors.newCachedThreadPool();
        server.setExecutor(executor);
        server.createContext("/", this::handle);
    }

    /** Starts the server on 127.0.0.1; port 0 takes a free port. */
    public static StubServer start(int port) throws IOException {
        StubServer s = new StubServer(HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0));
        s.server.start();
        return s;
    }

    public String origin() {
        return origin;
    }

    /** The live state; tests read what the server now holds from it. */
    public State state() {
        return state;
    }

    /** Reloads the starting data, dropping every change. */
    public synchronized void reset() {
        state = State.load(origin);
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println(s.origin());
        System.out.println("-Dvolunteer.server=" + s.origin());
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String method = ex.getRequestMethod();
            String path = ex.getRequestURI().getPath();
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            byte[] body = readAll(ex.getRequestBody());
            System.out.println("[stubserver] " + method + " " + ex.getRequestURI());
            synchronized (this) {
                route(ex, method, path, q, body);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain;charset=UTF-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private void route(HttpExchange ex, String method, String path, Map<String, String> q, byte[] body) throws IOException {
        State s = state;
        if (path.startsWith(SSH)) {
            String name = path.substring(SSH.length());
            JsonElement reply = null;
            if (name.startsWith("VolunteerMgrAction!") && name.endsWith(".action")) {
                String action = name.substring("VolunteerMgrAction!".length(), name.length() - ".action".length());
                reply = AccountActions.handle(s, action, q);
                if (reply == null) {
                    reply = OrderActions.handle(s, action, q);
                }
                if (reply == null) {
                    reply = MarketActions.handle(s, action, q);
                }
                if (reply == null) {
                    reply = FeedActions.handleWrite(s, action, q);
                }
            } else if (name.startsWith("VolunteerAdAction!") && name.endsWith(".action")) {
                String action = name.substring("VolunteerAdAction!".length(), name.length() - ".action".length());
                reply = FeedActions.handleRead(s, action, q);
            } else if (name.equals("BasicDataAction!getAuthorization.action")) {
                reply = authorization();
            } else if (name.equals("wxnew")) {
                reply = FeedActions.wxnew(s, q);
            }
            if (reply == null) {
                send(ex, 404, "text/plain;charset=UTF-8", ("no such action: " + name).getBytes(StandardCharsets.UTF_8));
            } else {
                sendJson(ex, reply);
            }
        } else if (path.equals("/disabled_volunteer_app.info")) {
            sendJson(ex, GSON.toJsonTree(s.version));
        } else if (path.equals("/canlian.apk")) {
            send(ex, 200, "application/octet-stream", ("PK stand-in APK of version " + s.version.versionName)
                    .getBytes(StandardCharsets.UTF_8));
        } else if (path.startsWith("/img/")) {
            send(ex, 200, "image/png", PNG);
        } else if (path.startsWith("/agedservice/modules/")) {
            String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>志愿者</title></head><body><p>"
                    + path.substring(path.lastIndexOf('/') + 1).replace("<", "&lt;") + "</p></body></html>";
            send(ex, 200, "text/html;charset=UTF-8", page.getBytes(StandardCharsets.UTF_8));
        } else if (method.equals("PUT")) {
            // For an IP endpoint the OSS SDK sends "//<key>" (the bucket goes in the Host header),
            // which the URI parser splits into an authority and a path; join them back into the key.
            String authority = ex.getRequestURI().getRawAuthority();
            putObject(ex, s, authority == null ? path.substring(1) : authority + path, body);
        } else if (method.equals("GET")) {
            getObject(ex, s, path.substring(1));
        } else {
            send(ex, 404, "text/plain;charset=UTF-8", "not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    /** X1: the STS credentials for the OSS client. */
    private JsonObject authorization() {
        JsonObject data = new JsonObject();
        data.addProperty("keyId", "STS.stubKeyId");
        data.addProperty("keySecret", "stubKeySecret");
        data.addProperty("token", "stubSecurityToken");
        data.addProperty("expiration", "2099-01-01T00:00:00Z");
        JsonObject o = new JsonObject();
        o.addProperty("authorization", "success");
        o.add("data", data);
        return o;
    }

    /** X2: OSS PutObject, stored under the path sent: /bucket/key (path style) or /key (IP endpoint). */
    private void putObject(HttpExchange ex, State s, String bucketKey, byte[] body) throws IOException {
        s.objects.put(bucketKey, body);
        try {
            StringBuilder md5 = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(body)) {
                md5.append(String.format("%02X", b));
            }
            ex.getResponseHeaders().add("ETag", "\"" + md5 + "\"");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        ex.getResponseHeaders().add("x-oss-request-id", Long.toHexString(System.nanoTime()));
        send(ex, 200, "application/xml", new byte[0]);
    }

    /**
     * A stored object by /bucket/key; also by /key alone, the address the OSS SDK's public URL
     * gives for an IP endpoint (it drops the bucket and the port).
     */
    private void getObject(HttpExchange ex, State s, String path) throws IOException {
        byte[] data = s.objects.get(path);
        if (data == null) {
            for (Map.Entry<String, byte[]> e : s.objects.entrySet()) {
                if (e.getKey().endsWith("/" + path) && e.getKey().indexOf('/') == e.getKey().length() - path.length() - 1) {
                    data = e.getValue();
                }
            }
        }
        if (data == null) {
            send(ex, 404, "text/plain;charset=UTF-8", "not found".getBytes(StandardCharsets.UTF_8));
        } else {
            send(ex, 200, path.endsWith(".png") ? "image/png" : "image/jpeg", data);
        }
    }

    // ---- envelopes ----

    /** Family Z (ObjectResponseBean / ArrayResponeBean): ret "0" ok, "2" token failed, "-1" not logged in. */
    static JsonObject z(String ret, String desc, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("ret", ret);
        o.addProperty("desc", desc);
        if (data != null) {
            o.add("data", data);
        }
        return o;
    }

    /** Family V ResponseResult: ret 0 ok, -1 token failed. */
    static JsonObject v(int ret, String desc, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("ret", ret);
        o.addProperty("desc", desc);
        o.addProperty("total", data != null && data.isJsonArray() ? data.getAsJsonArray().size() : 0);
        if (data != null) {
            o.add("data", data);
        }
        return o;
    }

    /** Family V ListResponseBean: the list in rows, data an empty object. */
    static JsonObject list(String ret, String desc, JsonArray rows) {
        JsonObject o = new JsonObject();
        o.addProperty("ret", ret);
        o.addProperty("desc", desc);
        o.addProperty("total", rows == null ? 0 : rows.size());
        if (rows != null) {
            o.add("rows", rows);
        }
        o.add("data", new JsonObject());
        return o;
    }

    /** Family N NewsResult with a NewsInfoWrapper. */
    static JsonObject news(JsonArray datas, int pageIndex, int pageCount) {
        JsonObject pageInfo = new JsonObject();
        pageInfo.addProperty("page_index", String.valueOf(pageIndex));
        pageInfo.addProperty("page_count", String.valueOf(pageCount));
        JsonObject response = new JsonObject();
        response.add("page_info", pageInfo);
        response.add("datas", datas);
        response.add("topic_datas", new JsonArray());
        JsonObject o = new JsonObject();
        o.addProperty("code", 0);
        o.addProperty("message", "ok");
        o.add("response", response);
        return o;
    }

    /**
     * Token check of a family Z call: null when volunteer_id and authMark match, else the reply:
     * "-1" when the id is missing or unknown or no authMark is sent, "2" when the authMark is not
     * the one of the volunteer's last login.
     */
    static JsonObject zAuth(State s, Map<String, String> q) {
        State.Volunteer v = s.volunteer(q.get("volunteer_id"));
        String mark = q.get("authMark");
        if (v == null || mark == null || mark.isEmpty()) {
            return z("-1", "请先登录", null);
        }
        if (!mark.equals(v.authMark)) {
            return z("2", "账号已经失效，请重新登录", null);
        }
        return null;
    }

    /** Token check of a family V ResponseResult call: null when valid, else ret -1. */
    static JsonObject vAuth(State s, Map<String, String> q) {
        State.Volunteer v = s.volunteer(q.get("volunteer_id"));
        String mark = q.get("authMark");
        if (v == null || mark == null || !mark.equals(v.authMark)) {
            return v(-1, "登录已失效，请重新登录", null);
        }
        return null;
    }

    static String now(String pattern) {
        return new SimpleDateFormat(pattern).format(new Date());
    }

    /** The id after the highest one in rows (1 for none). */
    static <T> int nextId(List<T> rows, ToIntFunction<T> id) {
        int max = 0;
        for (T row : rows) {
            max = Math.max(max, id.applyAsInt(row));
        }
        return max + 1;
    }

    static int toInt(String value, int def) {
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException | NullPointerException e) {
            return def;
        }
    }

    // ---- transport ----

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new LinkedHashMap<>();
        if (raw == null) {
            return q;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String val = eq < 0 ? "" : pair.substring(eq + 1);
            q.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(val, StandardCharsets.UTF_8));
        }
        return q;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void sendJson(HttpExchange ex, JsonElement reply) throws IOException {
        send(ex, 200, "application/json;charset=UTF-8", GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }
}
