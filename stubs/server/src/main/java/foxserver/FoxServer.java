// Stands in for the app's server and its CDN host: the JDK's HTTP server on 127.0.0.1, state in memory (Store).
package foxserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public final class FoxServer {
    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    interface Route {
        Object handle(Req r) throws Exception;
    }

    /** An answer with a non-zero code: {code, msg, data:null}. */
    static final class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    private final HttpServer http;
    private volatile Store store;
    private volatile Map<String, Route> routes;

    private FoxServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        reset();
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newCachedThreadPool());
    }

    public static FoxServer start(int port) throws IOException {
        FoxServer s = new FoxServer(port);
        s.http.start();
        return s;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    /** Begins again from the seed, on the same address. */
    public void reset() throws IOException {
        Store fresh = new Store(baseUrl());
        Map<String, Route> table = new HashMap<>();
        AccountRoutes.register(table, fresh);
        MoneyRoutes.register(table, fresh);
        LotteryRoutes.register(table, fresh);
        LiveRoutes.register(table, fresh);
        AgentRoutes.register(table, fresh);
        routes = table;
        store = fresh;
    }

    /** The server's state, for tests that check what it recorded. */
    public Store store() {
        return store;
    }

    public void stop() {
        http.stop(0);
        ((java.util.concurrent.ExecutorService) http.getExecutor()).shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        String port = args.length > 0 ? args[0] : System.getenv().getOrDefault("FOX_SERVER_PORT", "0");
        System.out.println(start(Integer.parseInt(port)).baseUrl());
    }

    private void serve(HttpExchange ex) throws IOException {
        Store store = this.store;
        Map<String, Route> routes = this.routes;
        int status = 200;
        String type = "application/json; charset=utf-8";
        byte[] out;
        try {
            Req r = new Req(ex, store);
            Object data;
            if (r.path.startsWith("/DomainFile/")) {
                data = cdnFile(r.path.substring(12));
            } else if (r.path.equals("/h5/game")) {
                synchronized (store) {
                    data = MoneyRoutes.gamePage(store, r);
                }
                type = "text/html; charset=utf-8";
            } else if (r.path.startsWith("/files/")) {
                data = store.files.get(r.path.substring(7));
                type = "application/octet-stream";
            } else {
                Route route = routes.get(r.path);
                if (route == null) throw new Fail(404, "no such endpoint: " + r.path);
                Object result;
                synchronized (store) {
                    store.lottery.settle();
                    result = route.handle(r);
                }
                data = envelope(0, "success", GSON.toJsonTree(result));
            }
            if (data == null) throw new Fail(404, "not found: " + r.path);
            out = data instanceof byte[] ? (byte[]) data
                    : (data instanceof String ? (String) data : GSON.toJson(data)).getBytes(StandardCharsets.UTF_8);
        } catch (Fail f) {
            status = f.code == 404 ? 404 : 200;
            out = GSON.toJson(envelope(f.code, f.getMessage(), null)).getBytes(StandardCharsets.UTF_8);
        } catch (Exception e) {
            status = 500;
            out = GSON.toJson(envelope(500, String.valueOf(e), null)).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    static JsonObject envelope(int code, String msg, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        o.add("data", data);
        return o;
    }

    /** The CDN files: the maintenance notice, and the domain list in CodecUtils' encoding (Base64 of JSON). */
    private Object cdnFile(String name) {
        switch (name) {
            case "maintain.json":
            case "maintain-uat.json":
                return store.maintain;
            case "domainFile.json":
            case "domainFile-uat.json":
                JsonObject domains = new JsonObject();
                domains.add("configDomains", GSON.toJsonTree(store.configDomains));
                return Base64.getEncoder().encodeToString(domains.toString().getBytes(StandardCharsets.UTF_8));
            default:
                return null;
        }
    }
}
