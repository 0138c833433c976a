package localserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Local replacement for the servers the app and its bundled ad SDKs call, none of which can be
 * had here. One HTTP server on 127.0.0.1, on a free port, started once per JVM by the tests and the
 * start command; each service answers under its own base path and is pointed at by the setting
 * (a system property) that replaces its address. It keeps every request it receives, so a test
 * can read what reached it.
 */
public final class LocalServer {

    /** One request as it reached the server. */
    public static final class Request {
        public final String method;
        /** The path below the service's base path, without a leading slash. */
        public final String path;
        public final Map<String, String> query;
        public final Map<String, List<String>> headers;
        public final byte[] body;

        Request(String method, String path, Map<String, String> query, Map<String, List<String>> headers, byte[] body) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.headers = headers;
            this.body = body;
        }

        public String param(String name) {
            return query.get(name);
        }

        public String header(String name) {
            for (Map.Entry<String, List<String>> entry : headers.entrySet()) {
                if (entry.getKey().equalsIgnoreCase(name) && !entry.getValue().isEmpty()) {
                    return entry.getValue().get(0);
                }
            }
            return null;
        }

        public String bodyText() {
            return new String(body, StandardCharsets.UTF_8);
        }
    }

    /** What a service answers. */
    public static final class Response {
        final int status;
        final String contentType;
        final byte[] body;
        final Map<String, String> headers = new LinkedHashMap<>();

        public Response(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        public static Response of(int status, String contentType, String body) {
            return new Response(status, contentType, body.getBytes(StandardCharsets.UTF_8));
        }

        public static Response json(String body) {
            return of(200, "application/json; charset=utf-8", body);
        }

        public static Response html(String body) {
            return of(200, "text/html; charset=utf-8", body);
        }

        public static Response redirect(String location) {
            return new Response(302, "text/plain", new byte[0]).header("Location", location);
        }

        public Response header(String name, String value) {
            headers.put(name, value);
            return this;
        }
    }

    /** A service mounted under one base path. */
    public interface Service {
        Response handle(Request request) throws Exception;
    }

    private static HttpServer server;
    private static final Map<String, List<Request>> received = new LinkedHashMap<>();

    private LocalServer() {
    }

    /** Starts the server once and points every address setting at it; returns its base URL. */
    public static synchronized String start() throws IOException {
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.start();
            // one line a service: mount it, then point its address setting at it
            System.setProperty("dorvinor.host", mount("dorvinor", new DorvinorAds()).replaceFirst("/$", ""));
            System.setProperty("pridedor.server.url", mount("pridedor", new PridedorAds()));
            System.setProperty("lantano.server.url", mount("lantano", new LantanoAds()));
            System.setProperty("cashile.api.url", mount("api", new CashileApi()));
            System.setProperty("cashile.promote.url", mount("promote", new CashileApi.Promote()));
            System.setProperty("cashile.ipapi.url", mount("ip", new CashileApi.IpLookup()));
            System.setProperty("cashile.crm.url", mount("crm", new CashileApi.ContactForm()));
            // not a service: the host and port that ReactiveNetwork's connectivity probe connects to
            System.setProperty("reactivenetwork.host", base().substring("http://".length()));
        }
        return base();
    }

    public static synchronized String base() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Mounts a service under /basePath/ (once) and returns its URL, ending in a slash. */
    static synchronized String mount(final String basePath, final Service service) {
        if (!received.containsKey(basePath)) {
            received.put(basePath, new ArrayList<Request>());
            server.createContext("/" + basePath + "/", exchange -> serve(basePath, service, exchange));
        }
        return base() + "/" + basePath + "/";
    }

    /** The requests a service received so far, oldest first. */
    public static synchronized List<Request> received(String basePath) {
        List<Request> requests = received.get(basePath);
        return requests == null ? new ArrayList<Request>() : new ArrayList<>(requests);
    }

    private static void serve(String basePath, Service service, HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getRawPath().substring(basePath.length() + 2);
            Request request = new Request(exchange.getRequestMethod(), URLDecoder.decode(path, "UTF-8"),
                    parseQuery(exchange.getRequestURI().getRawQuery()),
                    new LinkedHashMap<>(exchange.getRequestHeaders()), readAll(exchange.getRequestBody()));
            synchronized (LocalServer.class) {
                received.get(basePath).add(request);
            }
            Response response;
            try {
                response = service.handle(request);
            } catch (Exception e) {
                response = Response.of(500, "text/plain", String.valueOf(e));
            }
            for (Map.Entry<String, String> header : response.headers.entrySet()) {
                exchange.getResponseHeaders().set(header.getKey(), header.getValue());
            }
            exchange.getResponseHeaders().set("Content-Type", response.contentType);
            exchange.sendResponseHeaders(response.status, response.body.length == 0 ? -1 : response.body.length);
            if (response.body.length > 0) {
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(response.body);
                }
            }
        } finally {
            exchange.close();
        }
    }

    static Map<String, String> parseQuery(String rawQuery) throws IOException {
        Map<String, String> query = new LinkedHashMap<>();
        if (rawQuery != null && !rawQuery.isEmpty()) {
            for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                String name = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                query.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            }
        }
        return query;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** A data file of the stand-in, read from the class path (the stubs folder). */
    static String resource(String name) throws IOException {
        try (InputStream in = LocalServer.class.getResourceAsStream(name)) {
            return new String(readAll(in), StandardCharsets.UTF_8);
        }
    }
}
