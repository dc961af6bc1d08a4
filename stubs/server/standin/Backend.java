/*
 * Stand-in for the app's backend servers (business, catalogue, orders, payment, reports, version,
 * loyalty engine, maps): one small in-memory HTTP server on this machine, seeded from the small data
 * files beside this one. It is compiled with the tests and the launcher only, never with the app.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Backend {

    /** The one setting that points every root and host of the app at this server. */
    public static final String SETTING = "pos.server";

    private static Backend sInstance;

    final Gson gson = new GsonBuilder().serializeNulls().create();
    private final List<Route> routes = new ArrayList<>();
    private final AtomicInteger inFlight = new AtomicInteger();
    private HttpServer server;
    /** The whole state: the seed, then whatever requests change. */
    JsonObject db;

    interface Handler {
        Object handle(Req req) throws Exception;
    }

    private static final class Route {
        final String method;
        final Pattern pattern;
        final Handler handler;

        Route(String method, Pattern pattern, Handler handler) {
            this.method = method;
            this.pattern = pattern;
            this.handler = handler;
        }
    }

    /** A request: method, path, query, body and the groups of the route's pattern. */
    static final class Req {
        String method;
        String path;
        Map<String, String> query = new LinkedHashMap<>();
        Map<String, String> headers = new LinkedHashMap<>();
        String body = "";
        Matcher match;

        String q(String name) {
            return query.get(name);
        }

        String group(int i) {
            return match.group(i);
        }

        JsonObject json() {
            JsonElement e = body.isEmpty() ? null : JsonParser.parseString(body);
            return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        }
    }

    /** An answer with its own HTTP status. */
    static final class Status {
        final int code;
        final Object body;
        final Map<String, String> headers = new LinkedHashMap<>();

        Status(int code, Object body) {
            this.code = code;
            this.body = body;
        }
    }

    /** Starts the server once per JVM on a free port (unless one already answers there) and sets the setting. */
    public static synchronized String ensureStarted() {
        String url = System.getProperty(SETTING);
        if (sInstance == null && url != null && answers(url)) {
            return url;
        }
        if (sInstance == null) {
            try {
                sInstance = new Backend();
                sInstance.start(0);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            System.setProperty(SETTING, sInstance.url());
        }
        return System.getProperty(SETTING);
    }

    public static Backend get() {
        return sInstance;
    }

    static boolean answers(String url) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(url + "/api/version?version=0").openConnection();
            c.setConnectTimeout(500);
            return c.getResponseCode() > 0;
        } catch (IOException e) {
            return false;
        }
    }

    public Backend() {
        reset();
        Api.register(this);
    }

    /** The seed: seed.json with the parts of each area beside it (those that exist), merged by top-level key. */
    private static final String[] SEED = {"seed.json", "seed-main.json", "seed-orders.json", "seed-menu.json",
            "seed-customers.json", "seed-settings.json", "seed-reports.json", "seed-signup.json", "seed-payments.json"};

    /** Back to the seed. */
    public synchronized void reset() {
        db = new JsonObject();
        for (String part : SEED) {
            try (InputStream in = Backend.class.getResourceAsStream(part)) {
                if (in == null) continue;
                JsonObject o = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
                for (Map.Entry<String, JsonElement> e : o.entrySet()) {
                    JsonElement have = db.get(e.getKey());
                    if (have != null && have.isJsonArray() && e.getValue().isJsonArray()) {
                        have.getAsJsonArray().addAll(e.getValue().getAsJsonArray());
                    } else if (have != null && have.isJsonObject() && e.getValue().isJsonObject()) {
                        e.getValue().getAsJsonObject().entrySet().forEach(f -> have.getAsJsonObject().add(f.getKey(), f.getValue()));
                    } else {
                        db.add(e.getKey(), e.getValue());
                    }
                }
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        shift(db, ChronoUnit.DAYS.between(SEED_TODAY, LocalDate.now()));
    }

    /** The seed's today: its times move by the days from it to this day, so that its today is today. */
    public static final LocalDate SEED_TODAY = LocalDate.of(2026, 12, 17);
    private static final DateTimeFormatter AT = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private static JsonElement shift(JsonElement e, long days) {
        if (e.isJsonObject()) {
            for (String k : new ArrayList<>(e.getAsJsonObject().keySet())) e.getAsJsonObject().add(k, shift(e.getAsJsonObject().get(k), days));
        } else if (e.isJsonArray()) {
            JsonArray a = e.getAsJsonArray();
            for (int i = 0; i < a.size(); i++) a.set(i, shift(a.get(i), days));
        } else if (e.isJsonPrimitive() && e.getAsString().matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d")) {
            return new JsonPrimitive(LocalDateTime.parse(e.getAsString(), AT).plusDays(days).format(AT));
        }
        return e;
    }

    public void start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend");
            t.setDaemon(true);
            return t;
        }));
        server.createContext("/", this::serve);
        server.start();
        log("listening on " + url());
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** Requests still being answered. */
    public int inFlight() {
        return inFlight.get();
    }

    /** A value of the state by path, e.g. "settings.minVersion". */
    public synchronized JsonElement state(String path) {
        JsonElement e = db;
        for (String p : path.split("\\.")) {
            e = e.getAsJsonObject().get(p);
        }
        return e;
    }

    void on(String method, String regex, Handler h) {
        routes.add(new Route(method, Pattern.compile(regex), h));
    }

    static void log(String s) {
        System.out.println("[backend] " + s);
    }

    private void serve(HttpExchange ex) throws IOException {
        inFlight.incrementAndGet();
        try {
            Req req = new Req();
            req.method = ex.getRequestMethod();
            req.path = ex.getRequestURI().getPath();
            String raw = ex.getRequestURI().getRawQuery();
            if (raw != null) {
                for (String kv : raw.split("&")) {
                    if (kv.isEmpty()) continue;
                    int i = kv.indexOf('=');
                    String k = URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), "UTF-8");
                    req.query.put(k, i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
                }
            }
            ex.getRequestHeaders().forEach((k, v) -> req.headers.put(k.toLowerCase(), v.get(0)));
            // multipart bodies carry files: one char per byte, so a file's bytes can be had back with ISO_8859_1
            req.body = new String(ex.getRequestBody().readAllBytes(), String.valueOf(req.headers.get("content-type")).startsWith("multipart/")
                    ? StandardCharsets.ISO_8859_1 : StandardCharsets.UTF_8);
            int code = 200;
            Object out;
            Route route = find(req);
            if (route == null) {
                code = 404;
                out = fail("NOT_FOUND");
                log(req.method + " " + req.path + " -> no such endpoint");
            } else {
                synchronized (this) {
                    out = route.handler.handle(req);
                }
                if (out instanceof Status) {
                    code = ((Status) out).code;
                    ((Status) out).headers.forEach(ex.getResponseHeaders()::set);
                    out = ((Status) out).body;
                }
                log(req.method + " " + req.path + " -> " + code);
            }
            byte[] bytes = out instanceof byte[] ? (byte[]) out : (out instanceof String ? (String) out : gson.toJson(out)).getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", out instanceof byte[] ? "application/octet-stream" : out instanceof String && !((String) out).startsWith("{")
                    ? "text/html; charset=utf-8" : "application/json; charset=utf-8");
            ex.sendResponseHeaders(code, bytes.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(bytes);
            }
        } catch (Exception e) {
            e.printStackTrace();
            byte[] bytes = gson.toJson(fail(String.valueOf(e))).getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(500, bytes.length);
            ex.getResponseBody().write(bytes);
            ex.close();
        } finally {
            inFlight.decrementAndGet();
        }
    }

    private Route find(Req req) {
        for (Route r : routes) {
            if (!r.method.equals(req.method)) continue;
            Matcher m = r.pattern.matcher(req.path);
            if (m.matches()) {
                req.match = m;
                return r;
            }
        }
        return null;
    }

    /** The app's response envelope (network.BaseResponse). */
    static JsonObject ok(Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("error", false);
        o.addProperty("message", "SUCCESS");
        o.add("data", data instanceof JsonElement ? (JsonElement) data : new Gson().toJsonTree(data));
        return o;
    }

    static JsonObject fail(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("error", true);
        o.addProperty("message", message);
        return o;
    }

    /** An error in the shape RestClient.parseError reads: message.general {code, message}. */
    static Status error(int http, String code, String message) {
        JsonObject general = new JsonObject();
        general.addProperty("code", code);
        general.addProperty("message", message);
        JsonObject msg = new JsonObject();
        msg.add("general", general);
        JsonObject o = new JsonObject();
        o.addProperty("error", true);
        o.addProperty("status", "error");
        o.add("message", msg);
        return new Status(http, o);
    }

    static JsonArray arr(JsonObject o, String name) {
        if (!o.has(name)) o.add(name, new JsonArray());
        return o.getAsJsonArray(name);
    }
}
