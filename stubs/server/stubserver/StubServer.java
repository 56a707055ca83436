/*
 * Stand-in for the servers the app calls (api.example, booking.example, service.example, backend.example,
 * forms.example, reports.example, webservice.example, ...). The JVM setting -Djdk.net.hosts.file=stubs/hosts points
 * those names at 127.0.0.1, where this server answers HTTPS on :443 (keystore made by tools/prepare.sh) and HTTP on :80.
 *
 * Its data lives in memory, seeded from the plain JSON files in stubs/data/ (one file an area: data("core") is
 * stubs/data/core.json). Each area registers its endpoints in its own routes class (CoreRoutes, SalonRoutes, ...,
 * listed in AREAS), with on("path/prefix", handler): the longest registered prefix of the request path wins, and the
 * rest of the path is in Req.rest. A handler answers from the data and stores what is posted, so a later read shows it;
 * it returns a String (sent as is, as HTML when it starts with "<") or any other object (sent as JSON).
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Routing ignores the Host header, so every stubbed host shares one route table. start() registers
 * each area's routes once per class copy, and the sockets are stored in system properties, so a
 * later copy only swaps the "/" context to its own serve(). serve() logs each request, then parses
 * the body and query into Req, picks the longest matching prefix and sends the handler's result. A
 * null result, or no matching route, gives an empty 404; a byte array is sent as an octet stream,
 * and any throwable gives an empty 500. reset() clears the data, uploads and log, so the next
 * data() call seeds again from the JSON files.
 */
public class StubServer {

    public interface Handler {
        Object handle(Req req) throws Exception;
    }

    /** One area's endpoints. */
    public interface Routes {
        void register();
    }

    static final String[] AREAS = {"CoreRoutes", "SalonRoutes", "BookingRoutes", "ProfileRoutes", "OwnerRoutes",
            "LegacyRoutes"};

    public static final Gson GSON = new Gson();
    private static final Map<String, Handler> ROUTES = new ConcurrentHashMap<>();
    private static final Map<String, JsonObject> DATA = new ConcurrentHashMap<>();
    private static final Map<String, byte[]> UPLOADS = new ConcurrentHashMap<>();
    /** "METHOD path" of every request, newest last. */
    public static final List<String> LOG = Collections.synchronizedList(new ArrayList<String>());
    private static boolean started;

    public static class Req {
        public String method, host, path, rest, query, body = "";
        public final Map<String, String> form = new LinkedHashMap<>();
        public final Map<String, String> headers = new HashMap<>();
        /** Multipart files: part name to file name and bytes. */
        public final Map<String, String> fileNames = new LinkedHashMap<>();
        public final Map<String, byte[]> files = new LinkedHashMap<>();
        public JsonObject json;

        /** A form field, multipart field, JSON field or query parameter. */
        public String param(String key) {
            if (form.containsKey(key)) return form.get(key);
            if (json != null && json.has(key) && !json.get(key).isJsonNull()) {
                JsonElement e = json.get(key);
                return e.isJsonPrimitive() ? e.getAsString() : e.toString();
            }
            return null;
        }

        /** The i-th segment of the path after the route's prefix. */
        public String seg(int i) {
            String[] s = rest.split("/");
            return i < s.length ? s[i] : "";
        }
    }

    public static void on(String prefix, Handler h) {
        ROUTES.put(strip(prefix), h);
    }

    /** The seeded, then changed, data of an area. */
    public static JsonObject data(String area) {
        return DATA.computeIfAbsent(area, a -> {
            File f = new File(dir(), "data/" + a + ".json");
            try (InputStreamReader r = new InputStreamReader(new FileInputStream(f), StandardCharsets.UTF_8)) {
                return new JsonParser().parse(r).getAsJsonObject();
            } catch (Exception e) {
                return new JsonObject();
            }
        });
    }

    /** Back to the seeded data. */
    public static synchronized void reset() {
        DATA.clear();
        UPLOADS.clear();
        LOG.clear();
    }

    /** Keeps an uploaded file and gives the URL that serves it. */
    public static String saveUpload(String name, byte[] bytes) {
        String key = System.nanoTime() + "_" + name.replaceAll("[^A-Za-z0-9._-]", "_");
        UPLOADS.put(key, bytes);
        return "https://api.example/uploads/" + key;
    }

    public static JsonArray array(JsonObject o, String key) {
        if (!o.has(key)) o.add(key, new JsonArray());
        return o.getAsJsonArray(key);
    }

    public static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    /**
     * Starts the server, or points it at this copy of the class: each Robolectric sandbox loads its own copy, and
     * the one whose tests run serves. It listens on the address that api.example names in the hosts file.
     */
    public static synchronized void start() throws Exception {
        if (!started) {
            for (String a : AREAS) {
                try {
                    ((Routes) Class.forName("stubserver." + a).newInstance()).register();
                } catch (ClassNotFoundException ignored) {
                    // that area has no endpoints yet
                }
            }
            on("uploads", r -> UPLOADS.get(r.rest));
            started = true;
        }
        HttpServer[] servers = (HttpServer[]) System.getProperties().get("stubserver.servers");
        if (servers == null) {
            InetAddress address = InetAddress.getByName("api.example");
            HttpsServer https = HttpsServer.create(new InetSocketAddress(address, 443), 50);
            https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
            servers = new HttpServer[]{https, HttpServer.create(new InetSocketAddress(address, 80), 50)};
            for (HttpServer s : servers) {
                s.setExecutor(java.util.concurrent.Executors.newCachedThreadPool(t -> {
                    Thread th = new Thread(t, "stub-server");
                    th.setDaemon(true);
                    return th;
                }));
                s.start();
            }
            System.getProperties().put("stubserver.servers", servers);
        }
        for (HttpServer s : servers) {
            try {
                s.removeContext("/");
            } catch (IllegalArgumentException none) {
                // first start
            }
            s.createContext("/", StubServer::serve);
        }
    }

    private static File dir() {
        return new File(System.getProperty("stub.dir", "stubs"));
    }

    private static SSLContext sslContext() throws Exception {
        String store = System.getProperty("javax.net.ssl.trustStore", "target/stub-server.jks");
        char[] pass = "changeit".toCharArray();
        KeyStore ks = KeyStore.getInstance("JKS");
        try (InputStream in = new FileInputStream(store)) {
            ks.load(in, pass);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, pass);
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), null, null);
        return ctx;
    }

    private static String strip(String p) {
        while (p.startsWith("/")) p = p.substring(1);
        return p;
    }

    private static void serve(HttpExchange ex) {
        try {
            Req r = new Req();
            r.method = ex.getRequestMethod();
            r.host = ex.getRequestHeaders().getFirst("Host");
            r.path = strip(ex.getRequestURI().getRawPath());
            r.query = ex.getRequestURI().getRawQuery();
            ex.getRequestHeaders().forEach((k, v) -> r.headers.put(k.toLowerCase(), v.get(0)));
            byte[] raw = readAll(ex.getRequestBody());
            parseBody(r, raw, ex.getRequestHeaders().getFirst("Content-Type"));
            if (r.query != null) parseForm(r.form, r.query);
            LOG.add(r.method + " " + r.path);
            Handler h = null;
            String best = null;
            String decoded = URLDecoder.decode(r.path.replace("+", "%2B"), "UTF-8");
            for (Map.Entry<String, Handler> e : ROUTES.entrySet()) {
                String k = e.getKey();
                if ((decoded.equals(k) || decoded.startsWith(k.endsWith("/") ? k : k + "/") || decoded.startsWith(k))
                        && (best == null || k.length() > best.length())) {
                    best = k;
                    h = e.getValue();
                }
            }
            Object out = null;
            if (h != null) {
                r.rest = strip(decoded.substring(best.length()));
                out = h.handle(r);
            }
            if (out == null) {
                System.err.println("stub-server: no answer for " + r.method + " " + r.path);
                send(ex, 404, new byte[0], "text/plain");
            } else if (out instanceof byte[]) {
                send(ex, 200, (byte[]) out, "application/octet-stream");
            } else {
                String s = out instanceof String ? (String) out : GSON.toJson(out);
                send(ex, 200, s.getBytes(StandardCharsets.UTF_8), (s.startsWith("<") ? "text/html" : "application/json") + "; charset=utf-8");
            }
        } catch (Throwable t) {
            t.printStackTrace();
            try {
                send(ex, 500, new byte[0], "text/plain");
            } catch (Exception ignored) {
            }
        }
    }

    private static void send(HttpExchange ex, int code, byte[] b, String type) throws Exception {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.getResponseHeaders().set("Connection", "close");
        ex.sendResponseHeaders(code, b.length == 0 ? -1 : b.length);
        if (b.length > 0) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(b);
            }
        }
        ex.close();
    }

    private static byte[] readAll(InputStream in) throws Exception {
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) bo.write(buf, 0, n);
        return bo.toByteArray();
    }

    private static void parseForm(Map<String, String> form, String s) throws Exception {
        for (String kv : s.split("&")) {
            if (kv.isEmpty()) continue;
            int i = kv.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), "UTF-8");
            String v = i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), "UTF-8");
            form.put(k, v);
        }
    }

    private static void parseBody(Req r, byte[] raw, String type) throws Exception {
        r.body = new String(raw, StandardCharsets.UTF_8);
        String t = type == null ? "" : type.toLowerCase();
        String trimmed = r.body.trim();
        if (t.startsWith("multipart/")) {
            parseMultipart(r, raw, type.substring(type.indexOf("boundary=") + 9).replace("\"", "").split(";")[0]);
        } else if (trimmed.startsWith("{")) {
            try {
                r.json = new JsonParser().parse(trimmed).getAsJsonObject();
            } catch (Exception e) {
                parseForm(r.form, r.body);
            }
        } else if (!trimmed.isEmpty()) {
            parseForm(r.form, r.body);
        }
    }

    private static void parseMultipart(Req r, byte[] raw, String boundary) throws Exception {
        String all = new String(raw, StandardCharsets.ISO_8859_1);
        for (String part : all.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0) continue;
            String headers = part.substring(0, head);
            String content = part.substring(head + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
            if (!name.find()) continue;
            java.util.regex.Matcher file = java.util.regex.Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (file.find()) {
                r.fileNames.put(name.group(1), file.group(1));
                r.files.put(name.group(1), bytes);
            } else {
                r.form.put(name.group(1), new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }
}
