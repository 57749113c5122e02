// The app server's stand-in: a loopback HTTP server (JDK com.sun.net.httpserver) answering the app's API from memory.
package appserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Started by {@link #main} or by tests through {@link #start(int)}. The port is the one of
 * R.string.host (8080) unless the system property "appserver.port" names another (0 = any free one).
 * Paths are answered with or without the "v5_0/" prefix the Retrofit client adds.
 */
public class AppServer {
    public static final int DEFAULT_PORT = 8080;

    private final HttpServer http;
    public final Api api;

    private AppServer(HttpServer http) {
        this.http = http;
        this.api = new Api("http://localhost:" + http.getAddress().getPort() + "/");
    }

    public static void main(String[] args) throws IOException {
        AppServer server = start(Integer.getInteger("appserver.port", DEFAULT_PORT));
        System.out.println("app server stand-in on " + server.baseUrl());
    }

    public static AppServer start(int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        AppServer server = new AppServer(http);
        http.createContext("/", server::handle);
        http.setExecutor(Executors.newFixedThreadPool(4));
        http.start();
        return server;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The value R.string.host takes to reach this server, e.g. "http://localhost:8080/". */
    public String baseUrl() {
        return api.host;
    }

    public void stop() {
        http.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceFirst("^/+", "").replaceFirst("^v5_0/", "");
            byte[] body = readAll(ex.getRequestBody());
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            // the web view's pages carry the session as the third_app_token cookie (SystemCookieUtil), the API calls as Authorization
            java.util.regex.Matcher cookie = java.util.regex.Pattern.compile("third_app_token=([^;]+)").matcher(header(ex, "Cookie"));
            Api.Req req = new Api.Req(path, header(ex, "Authorization").isEmpty() && cookie.find() ? cookie.group(1) : header(ex, "Authorization"));
            req.method = ex.getRequestMethod();
            parseForm(ex.getRequestURI().getRawQuery(), req.p);
            if (type.startsWith("multipart/")) {
                Multipart.parse(body, type, req);
            } else if (body.length > 0) {
                String text = new String(body, StandardCharsets.UTF_8).trim();
                if (text.startsWith("{")) {
                    req.p.putAll(JSON.parseObject(text));
                } else if (type.contains("form") || text.contains("=")) {
                    parseForm(text, req.p);
                } else {
                    req.raw = body;
                }
            }
            // The OkHttp requests of app.api send their parameters as a "data" field: {"params":{...}}.
            Object data = req.p.get("data");
            if (data instanceof String && ((String) data).startsWith("{")) {
                JSONObject wrapped = JSON.parseObject((String) data);
                req.p.putAll(wrapped.containsKey("params") ? wrapped.getJSONObject("params") : wrapped);
            }
            byte[] file = api.files.get(path.replaceFirst("^files/", ""));
            if (file != null && "GET".equals(ex.getRequestMethod())) {
                send(ex, 200, contentType(path), file);
                return;
            }
            Object answer = api.answer(req);
            if (answer == null) System.err.println("app server stand-in: no such endpoint: " + path);
            if (answer instanceof Api.Page) {
                send(ex, 200, "text/html; charset=utf-8", ((Api.Page) answer).html.getBytes(StandardCharsets.UTF_8));
            } else if (answer instanceof byte[]) {
                send(ex, 200, "image/png", (byte[]) answer);
            } else {
                send(ex, answer == null ? 404 : 200, "application/json; charset=utf-8",
                        JSON.toJSONString(answer == null ? Api.envelope(404, "no such endpoint: " + path, null) : answer,
                                SerializerFeature.DisableCircularReferenceDetect)
                                .getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "application/json", JSON.toJSONString(Api.envelope(500, String.valueOf(e), null)).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static String header(HttpExchange ex, String name) {
        String v = ex.getRequestHeaders().getFirst(name);
        return v == null ? "" : v;
    }

    private static String contentType(String path) {
        String p = path.toLowerCase();
        if (p.endsWith(".png")) return "image/png";
        if (p.endsWith(".gif")) return "image/gif";
        if (p.endsWith(".mp4")) return "video/mp4";
        return p.endsWith(".jpg") || p.endsWith(".jpeg") ? "image/jpeg" : "application/octet-stream";
    }

    /** Form and query pairs; a repeated key (a List field) joins its values with commas. */
    static void parseForm(String raw, Map<String, Object> into) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = decode(eq < 0 ? pair : pair.substring(0, eq));
            String v = eq < 0 ? "" : decode(pair.substring(eq + 1));
            Object old = into.get(k);
            into.put(k, old == null ? v : old + "," + v);
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
