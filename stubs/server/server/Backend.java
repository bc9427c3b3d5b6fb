package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the app's backend server, run on this machine for the start (AppStart) and the
 * tests. It answers the endpoints that the app's Retrofit services call, in the envelope the app
 * reads, computing every answer from its in-memory state (loaded at start from the seed files in
 * stubs/server/seed) and the request. The endpoints live in one class per area (UserApi, ClassApi,
 * ...), each with a static register(Backend) method, found by name at start.
 */
public class Backend {
    private static final String[] AREAS = {"UserApi", "WxApi", "ClassApi", "HomeworkApi", "CheckHomeworkApi",
            "MockApi", "RegionMockApi", "VipApi", "PayApi", "ReadApi", "SogouApi", "StorageApi", "ListenHomeworkApi", "HomeworkReportApi", "CheckHomeworkReportApi", "LegacyApi", "MockReportApi"};
    public static final Gson GSON = new GsonBuilder().serializeNulls().create();
    /** The seed folder, relative to the project's root (the working folder of Maven's runs). */
    public static File seedDir = new File("stubs/server/seed");

    /** One endpoint: computes the answer (turned into JSON) from the request. */
    public interface Endpoint {
        Object handle(Req req) throws Exception;
    }

    /** Thrown by an endpoint to answer the app's envelope {code, msg} with that code. */
    public static class Fail extends RuntimeException {
        final int code;

        public Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** Thrown by an endpoint to answer with that HTTP status (e.g. 404 for a missing file). */
    public static class Status extends RuntimeException {
        final int status;

        public Status(int status, String msg) {
            super(msg);
            this.status = status;
        }
    }

    /** A request: its path, its parameters (JSON body, form body and query merged), its raw body. */
    public class Req {
        public final String path;
        public final Map<String, String> params;
        public final byte[] body;
        public final String method;

        Req(String method, String path, Map<String, String> params, byte[] body) {
            this.method = method;
            this.path = path;
            this.params = params;
            this.body = body;
        }

        public String get(String key) {
            return params.get(key);
        }

        public int getInt(String key, int def) {
            String v = params.get(key);
            if (v == null || v.isEmpty()) {
                return def;
            }
            return (int) Double.parseDouble(v);
        }

        /** The student the appToken names; an unknown token answers code 201 (login lost). */
        public JsonObject user() {
            JsonObject user = users.byToken(params.get("appToken"));
            if (user == null) {
                throw new Fail(201, "登录已失效,请重新登录");
            }
            return user;
        }
    }

    private HttpServer server;
    private final Map<String, Endpoint> endpoints = new ConcurrentHashMap<>();
    private final Map<String, Endpoint> prefixes = new ConcurrentHashMap<>();
    /** Every request, as "path {params}", for the start to print. */
    public final List<String> log = Collections.synchronizedList(new ArrayList<String>());
    /** The SMS gateway stand-in: each text the backend would have sent, "phone: text". */
    public final List<String> outbox = Collections.synchronizedList(new ArrayList<String>());
    public final Users users;
    /** The classes (seed/classes.json) by class code; a student's "classCodes" names theirs. */
    public final Map<String, JsonObject> classes = new ConcurrentHashMap<>();
    private final java.util.concurrent.atomic.AtomicInteger inFlight = new java.util.concurrent.atomic.AtomicInteger();
    public String baseUrl;

    public Backend() {
        users = new Users(this);
        for (JsonElement e : seed("classes").getAsJsonArray()) {
            classes.put(e.getAsJsonObject().get("classCode").getAsString(), e.getAsJsonObject());
        }
        for (String area : AREAS) {
            try {
                Class.forName("server." + area).getMethod("register", Backend.class).invoke(null, this);
            } catch (ClassNotFoundException e) {
                // that area is not served yet
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(area, e);
            }
        }
    }

    public void on(String path, Endpoint endpoint) {
        endpoints.put(path, endpoint);
    }

    /** Serves every path that starts with the prefix (files). */
    public void onPrefix(String prefix, Endpoint endpoint) {
        prefixes.put(prefix, endpoint);
    }

    public static JsonElement seed(String name) {
        try {
            return new JsonParser().parse(new String(Files.readAllBytes(new File(seedDir, name + ".json").toPath()),
                    StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException("seed " + name, e);
        }
    }

    public Backend start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                serve(exchange);
            }
        });
        server.setExecutor(java.util.concurrent.Executors.newFixedThreadPool(4));
        server.start();
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        return this;
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
        }
    }

    public int inFlight() {
        return inFlight.get();
    }

    private void serve(HttpExchange exchange) throws IOException {
        inFlight.incrementAndGet();
        try {
            answer(exchange);
        } finally {
            inFlight.decrementAndGet();
        }
    }

    private void answer(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
        byte[] body = readAll(exchange.getRequestBody());
        Map<String, String> params = new LinkedHashMap<>();
        parseForm(exchange.getRequestURI().getRawQuery(), params);
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.contains("json")) {
            parseJson(new String(body, StandardCharsets.UTF_8), params);
        } else if (type != null && type.contains("form-urlencoded")) {
            parseForm(new String(body, StandardCharsets.UTF_8), params);
        }
        Endpoint endpoint = endpoints.get(path);
        if (endpoint == null) {
            // the longest matching prefix serves the path
            String longest = "";
            for (Map.Entry<String, Endpoint> e : prefixes.entrySet()) {
                if (path.startsWith(e.getKey()) && e.getKey().length() > longest.length()) {
                    longest = e.getKey();
                    endpoint = e.getValue();
                }
            }
        }
        log.add(exchange.getRequestMethod() + " " + path + " " + (params.isEmpty() ? "" : params.toString()));
        int status = 200;
        byte[] answer;
        String contentType = "application/json; charset=utf-8";
        try {
            if (endpoint == null) {
                status = 404;
                answer = ("no endpoint " + path).getBytes(StandardCharsets.UTF_8);
            } else {
                Object result = endpoint.handle(new Req(exchange.getRequestMethod(), path, params, body));
                if (result instanceof byte[]) {
                    answer = (byte[]) result;
                    contentType = "application/octet-stream";
                } else {
                    answer = (result instanceof String ? (String) result : GSON.toJson(result)).getBytes(StandardCharsets.UTF_8);
                }
            }
        } catch (Fail f) {
            Map<String, Object> env = new LinkedHashMap<>();
            env.put("code", f.code);
            env.put("msg", f.getMessage());
            answer = GSON.toJson(env).getBytes(StandardCharsets.UTF_8);
        } catch (Status s) {
            status = s.status;
            answer = String.valueOf(s.getMessage()).getBytes(StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            answer = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, answer.length);
        OutputStream out = exchange.getResponseBody();
        out.write(answer);
        out.close();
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

    private static void parseForm(String text, Map<String, String> params) throws IOException {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
    }

    private static void parseJson(String text, Map<String, String> params) {
        JsonElement json = new JsonParser().parse(text);
        if (!json.isJsonObject()) {
            return;
        }
        for (Map.Entry<String, JsonElement> e : json.getAsJsonObject().entrySet()) {
            JsonElement v = e.getValue();
            params.put(e.getKey(), v.isJsonNull() ? null : v.isJsonPrimitive() ? v.getAsString() : v.toString());
        }
    }

    /** The names of the student's classes, joined by ',' ("" when none). */
    public String classNames(JsonObject user) {
        StringBuilder names = new StringBuilder();
        if (user.has("classCodes")) {
            for (JsonElement code : user.getAsJsonArray("classCodes")) {
                JsonObject c = classes.get(code.getAsString());
                if (c != null) {
                    names.append(names.length() == 0 ? "" : ",").append(c.get("className").getAsString());
                }
            }
        }
        return names.toString();
    }

    /** A score to one decimal, as the backend gives scores. */
    public static double round(double v) {
        return Math.round(v * 10) / 10.0;
    }

    public static double round4(double v) {
        return Math.round(v * 10000) / 10000.0;
    }

    /** score / full as a fraction, 4 decimals (0 when full is 0). */
    public static double rate(double score, double full) {
        return full <= 0 ? 0 : round4(score / full);
    }

    /** The envelope {code, msg, data}. */
    public static Map<String, Object> envelope(int code, String msg, Object data) {
        Map<String, Object> env = new LinkedHashMap<>();
        env.put("code", code);
        env.put("msg", msg);
        env.put("data", data);
        return env;
    }

    public static <T> T fromJson(JsonElement json, TypeToken<T> type) {
        return GSON.fromJson(json, type.getType());
    }
}
