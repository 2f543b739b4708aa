/*
 * Stand-in for every remote server that the app and its SDK call (the news API, the game servers, the ad server,
 * the app API, the pay pages). A small JDK-only HTTP/HTTPS server on this machine; the JVM's hosts file sends the
 * code's fixed hosts here. Each area's paths live in their own file (AdApi, NewsApi, GameApi, RewardApi, AppApi) and answer
 * from the request, the data files beside them and the state they keep in memory.
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StubServer {

    /** One request as the handlers see it. */
    public static class Req {
        public String method, host, path, query;
        public Map<String, String> params = new LinkedHashMap<>();
        public byte[] body;
        public String contentType;

        public String get(String key) {
            return params.get(key);
        }
    }

    /** One answer. */
    public static class Res {
        public int status = 200;
        public String type = "application/json; charset=utf-8";
        public byte[] body = new byte[0];

        public static Res json(Object value) {
            return text(Json.write(value), "application/json; charset=utf-8");
        }

        public static Res text(String text, String type) {
            Res r = new Res();
            r.type = type;
            r.body = text.getBytes(StandardCharsets.UTF_8);
            return r;
        }

        /** A solid-colour PNG (the placeholder picture of every image URL the stand-in hands out). */
        public static Res png(int width, int height, int rgb) throws IOException {
            java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(width, height, java.awt.image.BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < width; x++) {
                for (int y = 0; y < height; y++) image.setRGB(x, y, rgb);
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            javax.imageio.ImageIO.write(image, "png", out);
            Res r = new Res();
            r.type = "image/png";
            r.body = out.toByteArray();
            return r;
        }

        /** The game servers' reply: {"code":..,"msg":..,"data":..}, data left out when null. */
        public static Res answer(int code, String msg, Object data) {
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("code", code);
            out.put("msg", msg);
            if (data != null) out.put("data", data);
            return json(out);
        }

        public static Res status(int status, String text) {
            Res r = text(text, "text/plain; charset=utf-8");
            r.status = status;
            return r;
        }
    }

    public interface Handler {
        Res handle(Req req) throws Exception;
    }

    /** Routes by "host/path"; a path ending in '*' matches by prefix. */
    static final Map<String, Handler> ROUTES = new LinkedHashMap<>();
    /** Every request, as "host/path?query", so that tests can ask what reached the server. */
    static final List<String> HITS = Collections.synchronizedList(new ArrayList<>());
    /** "host/path"s whose next request fails with 503, so that tests see the app's failure path. */
    static final List<String> FAILS = Collections.synchronizedList(new ArrayList<>());

    public static void route(String hostAndPath, Handler handler) {
        ROUTES.put(hostAndPath, handler);
    }

    /** A data file beside this server (stubs/server/data/NAME). */
    public static String data(String name) throws IOException {
        return new String(Files.readAllBytes(Path.of(System.getProperty("stub.data", "stubs/server/data"), name)),
                StandardCharsets.UTF_8);
    }

    public static void main(String[] args) throws Exception {
        String addr = args.length > 0 ? args[0] : "127.0.0.1";
        // Routes keyed with a '*' host answer under every host, so /__hits and /__fail reply on
        // each host sent here, unlike the remote servers this imitates, which have no such shared
        // paths; ?q= keeps only the hits containing that text, and no q returns them all.
        route("*/__hits", req -> {
            String prefix = req.get("q") == null ? "" : req.get("q");
            List<String> out = new ArrayList<>();
            synchronized (HITS) {
                for (String hit : HITS) {
                    if (hit.contains(prefix)) out.add(hit);
                }
            }
            return Res.json(out);
        });
        route("*/__fail", req -> {
            FAILS.add(req.get("next"));
            return Res.text("ok", "text/plain; charset=utf-8");
        });
        AdApi.register();
        NewsApi.register();
        GameApi.register();
        AppApi.register();
        RewardApi.register();

        HttpServer http;
        HttpsServer https;
        try {
            http = HttpServer.create(new InetSocketAddress(addr, 80), 50);
            https = HttpsServer.create(new InetSocketAddress(addr, 443), 50);
        } catch (IOException e) {
            System.out.println("stand-in server: " + addr + " is busy (" + e.getMessage() + "), the running one serves");
            return;
        }
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(args[1])) {
            ks.load(in, args[2].toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, args[2].toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        for (HttpServer server : new HttpServer[]{http, https}) {
            server.createContext("/", StubServer::serve);
            server.setExecutor(Executors.newFixedThreadPool(8));
            server.start();
        }
        System.out.println("stand-in server on " + addr + ":80 and :443");
    }

    static void serve(HttpExchange ex) throws IOException {
        Res res;
        try {
            Req req = read(ex);
            if (!req.path.equals("/__hits")) HITS.add(req.host + req.path + (req.query == null ? "" : "?" + req.query));
            Handler h = find(req.host, req.path);
            // An entry queued through /__fail makes the next request to that exact host and path
            // answer 503 before any handler runs, even where the remote server would answer. Each
            // request removes only one entry, so queuing the same path twice fails two requests.
            res = FAILS.remove(req.host + req.path) ? Res.status(503, "unavailable")
                    : h == null ? Res.status(404, "no such path: " + req.host + req.path) : h.handle(req);
        } catch (Exception e) {
            e.printStackTrace();
            res = Res.status(500, String.valueOf(e));
        }
        ex.getResponseHeaders().set("Content-Type", res.type);
        ex.sendResponseHeaders(res.status, res.body.length == 0 ? -1 : res.body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(res.body);
        }
    }

    static Handler find(String host, String path) {
        for (String key : new String[]{host + path, "*" + path}) {
            if (ROUTES.containsKey(key)) return ROUTES.get(key);
        }
        for (Map.Entry<String, Handler> e : ROUTES.entrySet()) {
            String k = e.getKey();
            if (k.endsWith("*") && (host + path).startsWith(k.substring(0, k.length() - 1))) return e.getValue();
        }
        return null;
    }

    static Req read(HttpExchange ex) throws IOException {
        Req req = new Req();
        req.method = ex.getRequestMethod();
        String host = ex.getRequestHeaders().getFirst("Host");
        req.host = host == null ? "" : host.replaceAll(":\\d+$", "");
        req.path = ex.getRequestURI().getRawPath();
        req.query = ex.getRequestURI().getRawQuery();
        parseForm(req.query, req.params);
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        ex.getRequestBody().transferTo(buf);
        req.body = buf.toByteArray();
        req.contentType = ex.getRequestHeaders().getFirst("Content-Type");
        if (req.contentType != null && req.contentType.startsWith("application/x-www-form-urlencoded")) {
            parseForm(new String(req.body, StandardCharsets.UTF_8), req.params);
        }
        return req;
    }

    static void parseForm(String text, Map<String, String> into) {
        if (text == null || text.isEmpty()) return;
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }
}
