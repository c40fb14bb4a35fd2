/*
 * Stand-in for the app's servers, which can't be had here: the supply-chain backend and its hosts (HttpConfig),
 * passport sign-in, the weather API, WeChat's QR service and Countly. One small HTTP/HTTPS server on this machine
 * (127.0.0.1:80 and :443; the build's hosts file points every host name that the code names here) that keeps its
 * data in memory, seeded from seed.json beside it, and answers the endpoints that the app's jobs call. Sign-in
 * checks the seed users; a payment stays unpaid unless a test's own call marks it paid (host stub.control).
 */
package stubserver;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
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
import java.security.KeyStore;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StubServer {

    public static final ObjectMapper JSON = new ObjectMapper();
    private static final Map<String, Route> ROUTES = new HashMap<>();
    private static HttpServer http;
    private static HttpsServer https;

    /** One endpoint: gets the parsed request, returns the object written back as JSON. */
    public interface Route {
        Object handle(Call call) throws Exception;
    }

    private StubServer() {
    }

    /** Registers a route for a path (leading slash and query left out), on any host. */
    static void route(String path, Route route) {
        ROUTES.put(path.replaceFirst("^/", ""), route);
    }

    /** Registers a route for a path on one host only, where two hosts serve the same path differently. */
    static void route(String host, String path, Route route) {
        ROUTES.put(host + "|" + path.replaceFirst("^/", ""), route);
    }

    public static synchronized void start() throws Exception {
        if (http != null) {
            return;
        }
        Data.reset();
        Routes.registerAll();
        String bind = System.getProperty("stubs.bind", "127.0.0.1");
        http = HttpServer.create(new InetSocketAddress(bind, Integer.getInteger("stubs.httpPort", 80)), 64);
        http.createContext("/", StubServer::serve);
        http.setExecutor(Executors.newFixedThreadPool(4));
        http.start();
        https = HttpsServer.create(new InetSocketAddress(bind, Integer.getInteger("stubs.httpsPort", 443)), 64);
        https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
        https.createContext("/", StubServer::serve);
        https.setExecutor(Executors.newFixedThreadPool(4));
        https.start();
    }

    public static void main(String[] args) throws Exception {
        start();
        System.out.println("stub server up on " + System.getProperty("stubs.bind", "127.0.0.1") + ":80 and :443");
    }

    private static SSLContext sslContext() throws Exception {
        char[] password = "changeit".toCharArray();
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("stubs.keystore", "target/stub-server.p12"))) {
            store.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(store, password);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(kmf.getKeyManagers(), null, null);
        return context;
    }

    private static void serve(HttpExchange exchange) throws IOException {
        byte[] out;
        int status = 200;
        String type = "application/json; charset=UTF-8";
        try {
            Call call = new Call(exchange);
            Route route = ROUTES.get(call.host + "|" + call.path);
            if (route == null) {
                route = ROUTES.get(call.path);
            }
            Object result;
            if (route == null) {
                status = 404;
                result = Envelope.fail("404", "no such endpoint: " + call.path);
            } else {
                // one request at a time on the data kept (a file's delay waits outside, see ServiceRoutes)
                synchronized (Data.class) {
                    result = route.handle(call);
                }
            }
            if (result instanceof byte[]) {
                out = (byte[]) result;
                type = "application/octet-stream";
                // a file, served as a file server does: a byte range on request (as download clients ask)
                exchange.getResponseHeaders().set("Accept-Ranges", "bytes");
                // Only a single range written "bytes=N-" or "bytes=N-M" is honoured; a suffix
                // range such as "bytes=-500", a list of ranges, or a start at or past the file's
                // length gets the whole file with status 200. Servers that follow the HTTP range
                // standard instead answer a suffix range with the file's last bytes and an
                // unsatisfiable start with 416.
                Matcher range = Pattern.compile("bytes=(\\d+)-(\\d*)")
                        .matcher(String.valueOf(exchange.getRequestHeaders().getFirst("Range")));
                if (range.matches() && Integer.parseInt(range.group(1)) < out.length) {
                    int from = Integer.parseInt(range.group(1));
                    int to = range.group(2).isEmpty() ? out.length - 1 : Math.min(Integer.parseInt(range.group(2)), out.length - 1);
                    exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + out.length);
                    out = Arrays.copyOfRange(out, from, to + 1);
                    status = 206;
                }
            } else {
                out = JSON.writeValueAsBytes(result);
            }
        } catch (Exception e) {
            status = 500;
            out = JSON.writeValueAsBytes(Envelope.fail("500", String.valueOf(e)));
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        if ("HEAD".equals(exchange.getRequestMethod())) {
            exchange.getResponseHeaders().set("Content-Length", String.valueOf(out.length));
            exchange.sendResponseHeaders(status, -1);
            exchange.close();
            return;
        }
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    /** A parsed request: host, path, query and body parameters (JSON or form), the caller's session. */
    public static final class Call {
        public final String host;
        public final String path;
        public final Map<String, String> query = new LinkedHashMap<>();
        public final JsonNode body;
        public final byte[] raw;

        Call(HttpExchange exchange) throws IOException {
            String h = exchange.getRequestHeaders().getFirst("Host");
            host = h == null ? "" : h.replaceFirst(":\\d+$", "");
            path = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
            parseForm(exchange.getRequestURI().getRawQuery(), query);
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            try (InputStream in = exchange.getRequestBody()) {
                byte[] chunk = new byte[8192];
                for (int n; (n = in.read(chunk)) > 0; ) {
                    buffer.write(chunk, 0, n);
                }
            }
            raw = buffer.toByteArray();
            String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
            String text = new String(raw, StandardCharsets.UTF_8).trim();
            if (type.contains("form-urlencoded")) {
                Map<String, String> form = new LinkedHashMap<>();
                parseForm(text, form);
                body = JSON.valueToTree(form);
            } else if (text.startsWith("{") || text.startsWith("[")) {
                body = JSON.readTree(text);
            } else {
                body = JSON.createObjectNode();
            }
        }

        private static void parseForm(String text, Map<String, String> into) {
            if (text == null || text.isEmpty()) {
                return;
            }
            for (String pair : text.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                try {
                    into.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
                } catch (java.io.UnsupportedEncodingException e) {
                    throw new IllegalStateException(e);
                }
            }
        }

        /** A body or query parameter as text, or null. */
        public String param(String name) {
            JsonNode node = body.get(name);
            if (node != null && !node.isNull()) {
                return node.isValueNode() ? node.asText() : node.toString();
            }
            return query.get(name);
        }

        public long longParam(String name, long fallback) {
            String value = param(name);
            try {
                return value == null || value.isEmpty() ? fallback : Long.parseLong(value.trim());
            } catch (NumberFormatException e) {
                return fallback;
            }
        }

        /** The signed-in user of this request (by its access token), or null. */
        public ObjectNode user() {
            return Data.userByToken(query.get("accessToken"));
        }
    }
}
