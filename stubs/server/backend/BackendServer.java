/*
 * Stand-in for the app's backend (stubs/server): a small HTTP server on the loopback address, on
 * the port that the system property "ddfm.backend" names (BuildConfig's setting). It serves the
 * endpoints that the app's jobs call, in the JSON shapes its beans read, from an in-memory store
 * seeded from seed.json beside this file. Routes described in seed.json ("routes") list, page and
 * look up by id in the store's collections, and Search looks through them by type; the handlers
 * below keep accounts, tokens, codes and what users post (comments, likes, follows, collections,
 * uploads).
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Function;

public final class BackendServer {
    private static BackendServer running;

    /** One request: its path (without the leading "/"), query and form parameters, JSON body. */
    public static final class Req {
        public final String method;
        public final String path;
        public final Map<String, String> params = new HashMap<>();
        public JsonElement body = JsonNull.INSTANCE;
        public final Map<String, String> headers = new HashMap<>();
        public byte[] raw = new byte[0];

        Req(String method, String path) {
            this.method = method;
            this.path = path;
        }

        public String param(String name) {
            String v = params.get(name);
            if (v == null && body.isJsonObject() && body.getAsJsonObject().has(name)
                    && !body.getAsJsonObject().get(name).isJsonNull()) {
                v = body.getAsJsonObject().get(name).getAsString();
            }
            return v;
        }
    }

    /** A handler answers the data of the response; an ApiError answers a failure code. */
    public static final class ApiError extends RuntimeException {
        final String code;

        public ApiError(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** A response sent as it stands, without the app's result envelope. */
    public static final class Raw {
        final JsonElement json;

        public Raw(JsonElement json) {
            this.json = json;
        }
    }

    public final JsonObject store;
    public final Map<String, byte[]> files = new ConcurrentHashMap<>();
    public final Map<String, Function<Req, Object>> handlers = new ConcurrentHashMap<>();
    public final Map<String, String> sentCodes = new ConcurrentHashMap<>();
    public final Map<String, String> codeTypes = new ConcurrentHashMap<>();
    public final Map<String, String> tokens = new ConcurrentHashMap<>();
    private final AtomicInteger ids = new AtomicInteger(1000);
    private final Gson gson = new Gson();
    private HttpServer http;

    private BackendServer() {
        InputStream in = BackendServer.class.getResourceAsStream("seed.json");
        store = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        Accounts.register(this);
        Images.register(this);
        UserInfo.register(this);
        Wonderful.register(this);
        Messages.register(this);
        Posts.register(this);
        Points.register(this);
        Feedback.register(this);
        Sounds.register(this);
        Me.register(this);
        Radio.register(this);
        Home.register(this);
        Columns.register(this);
        Topics.register(this);
        Users.register(this);
        Live.register(this);
        Videos.register(this);
        Search.register(this);
        handlers.put("qiniu/upload", r -> {
            // The body is stored under the given key, or under a new id when there is none, with
            // no upload token checked, and the answer holds only the key. Qiniu's form upload
            // refuses a missing or bad token and also answers with the file's hash.
            String key = r.param("key") == null || r.param("key").isEmpty() ? newId() : r.param("key");
            files.put(key, r.raw);
            JsonObject o = new JsonObject();
            o.addProperty("key", key);
            return new Raw(o);
        });
        handlers.put("pay/genItem", r -> {
            // The payment service's stand-in: an order is made, and it is never paid.
            JsonObject o = new JsonObject();
            o.addProperty("return_code", "10100000");
            o.addProperty("return_msg", "order " + newId() + " created");
            return new Raw(o);
        });
    }

    /** Starts the server once per JVM on the port of the "ddfm.backend" setting. */
    public static synchronized BackendServer start() {
        if (running == null) {
            BackendServer s = new BackendServer();
            URI uri = URI.create(System.getProperty("ddfm.backend", "http://127.0.0.1:18080"));
            try {
                s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", uri.getPort()), 0);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            s.http.createContext("/", s::serve);
            s.http.createContext("/images/", Images::serve);
            s.http.createContext("/files/", ex -> Users.serveFile(s, ex));
            s.http.createContext("/audio/", Sounds::serveAudio);
            s.http.start();
            running = s;
        }
        return running;
    }

    public String newId() {
        return String.valueOf(ids.incrementAndGet());
    }

    public JsonArray collection(String name) {
        if (!store.has(name)) {
            store.add(name, new JsonArray());
        }
        return store.getAsJsonArray(name);
    }

    public JsonObject find(String collection, String field, String value) {
        for (JsonElement e : collection(collection)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(field) && !o.get(field).isJsonNull() && o.get(field).getAsString().equals(value)) {
                return o;
            }
        }
        return null;
    }

    /** The user that the request's token belongs to, or null. */
    public JsonObject caller(Req r) {
        String token = r.headers.get("token");
        if (token == null) {
            token = r.param("access_token");
        }
        String userId = token == null ? null : tokens.get(token);
        if (userId == null) {
            userId = r.param("userid");
        }
        return userId == null ? null : find("users", "user_id", userId);
    }

    /** The caller, who must be signed in. */
    public JsonObject signedIn(Req r) {
        JsonObject user = caller(r);
        if (user == null) {
            throw new ApiError("099033", "login status is invalid");
        }
        return user;
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
        Req r = new Req(ex.getRequestMethod(), path);
        parseQuery(ex.getRequestURI().getRawQuery(), r.params);
        ex.getRequestHeaders().forEach((k, v) -> r.headers.put(k.toLowerCase(Locale.ROOT), v.get(0)));
        r.raw = readAll(ex.getRequestBody());
        String type = r.headers.getOrDefault("content-type", "");
        if (type.contains("json") && r.raw.length > 0) {
            r.body = JsonParser.parseString(new String(r.raw, StandardCharsets.UTF_8));
        } else if (type.contains("x-www-form-urlencoded")) {
            parseQuery(new String(r.raw, StandardCharsets.UTF_8), r.params);
        }
        int status = 200;
        String contentType = "application/json; charset=utf-8";
        byte[] out;
        try {
            Function<Req, Object> h = handlers.get(path);
            JsonObject route = store.getAsJsonObject("routes").getAsJsonObject(path);
            Object data;
            if (h != null) {
                data = h.apply(r);
            } else if (route != null) {
                data = Routes.answer(this, route, r);
            } else if (store.getAsJsonObject("pages").has(path)) {
                data = null;
                contentType = "text/html; charset=utf-8";
            } else {
                throw new ApiError("404", "no such endpoint: " + path);
            }
            if (data instanceof Raw) {
                out = ((Raw) data).json.toString().getBytes(StandardCharsets.UTF_8);
            } else if (contentType.startsWith("text/html")) {
                out = store.getAsJsonObject("pages").get(path).getAsString().getBytes(StandardCharsets.UTF_8);
            } else {
                JsonObject envelope = envelope("SUCCESS", "0", "ok");
                envelope.add("data", data instanceof JsonElement ? (JsonElement) data : gson.toJsonTree(data));
                out = envelope.toString().getBytes(StandardCharsets.UTF_8);
            }
        } catch (ApiError e) {
            if ("404".equals(e.code)) {
                status = 404;
            }
            out = envelope("FAIL", e.code, e.getMessage()).toString().getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", contentType);
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static JsonObject envelope(String result, String code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("result", result);
        o.addProperty("resultcode", code);
        o.addProperty("message", message);
        return o;
    }

    /** A success answer with no "data" field at all (some callers read that as done). */
    public static Raw noData() {
        return new Raw(envelope("SUCCESS", "0", "ok"));
    }

    private static void parseQuery(String q, Map<String, String> into) {
        if (q == null || q.isEmpty()) {
            return;
        }
        for (String pair : q.split("&")) {
            int i = pair.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), StandardCharsets.UTF_8);
            String v = i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8);
            into.put(k, v);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            bos.write(buf, 0, n);
        }
        return bos.toByteArray();
    }

    public String newToken(String userId) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, userId);
        return token;
    }
}
