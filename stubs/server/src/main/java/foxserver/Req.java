// Stands in for the app server's request reading: query, form, JSON or Base64-encoded JSON bodies, multipart uploads, the HSBox token.
package foxserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

final class Req {
    final String path;
    /** Query, form and JSON body parameters together (body wins). */
    final JsonObject p = new JsonObject();
    /** Uploaded files by part name. */
    final Map<String, byte[]> files = new HashMap<>();
    private final String token;
    private final Store store;

    Req(HttpExchange ex, Store store) throws IOException {
        this.store = store;
        path = ex.getRequestURI().getPath().replaceAll("/+", "/").trim();
        form(ex.getRequestURI().getRawQuery());
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (type.startsWith("multipart/form-data")) {
            multipart(body, type.substring(type.indexOf("boundary=") + 9));
        } else if (type.startsWith("application/x-www-form-urlencoded")) {
            form(new String(body, StandardCharsets.UTF_8));
        } else if (body.length > 0) {
            String text = new String(body, StandardCharsets.UTF_8).trim();
            if (!text.startsWith("{")) text = new String(Base64.getMimeDecoder().decode(text), StandardCharsets.UTF_8);
            for (Map.Entry<String, JsonElement> e : JsonParser.parseString(text).getAsJsonObject().entrySet()) {
                p.add(e.getKey(), e.getValue());
            }
        }
        String language = ex.getRequestHeaders().getFirst("X-Language");
        if (language != null) store.language = language;
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        token = auth != null && auth.startsWith("HSBox ") ? auth.substring(6) : str("token");
        JsonObject seen = new JsonObject(), headers = new JsonObject();
        ex.getRequestHeaders().forEach((k, v) -> headers.addProperty(k.toLowerCase(), v.get(0)));
        seen.add("headers", headers);
        seen.add("params", p);
        synchronized (store) {
            store.received.put(path, seen);
        }
    }

    private void form(String q) {
        if (q == null) return;
        for (String pair : q.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) p.addProperty(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
        }
    }

    private static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    private void multipart(byte[] body, String boundary) {
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split("--" + boundary)) {
            int split = part.indexOf("\r\n\r\n");
            int name = part.indexOf("name=\"");
            if (split < 0 || name < 0 || name > split) continue;
            String key = part.substring(name + 6, part.indexOf('"', name + 6));
            String value = part.substring(split + 4, part.length() - 2);
            if (part.substring(0, split).contains("filename=")) {
                files.put(key, value.getBytes(StandardCharsets.ISO_8859_1));
            } else {
                p.addProperty(key, new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    boolean has(String k) {
        JsonElement e = p.get(k);
        return e != null && !e.isJsonNull() && !(e.isJsonPrimitive() && e.getAsString().isEmpty());
    }

    String str(String k) {
        return has(k) ? (p.get(k).isJsonPrimitive() ? p.get(k).getAsString() : p.get(k).toString()) : "";
    }

    long num(String k, long def) {
        return has(k) ? (long) Double.parseDouble(str(k)) : def;
    }

    double money(String k) {
        if (!has(k)) throw new FoxServer.Fail(1, "missing " + k);
        double v = Double.parseDouble(str(k).replace(",", ""));
        if (v <= 0) throw new FoxServer.Fail(1, "amount must be positive");
        return v;
    }

    JsonElement json(String k) {
        JsonElement e = p.get(k);
        return e != null && e.isJsonPrimitive() ? JsonParser.parseString(e.getAsString()) : e;
    }

    /** The logged-in user: 2008 without a valid token, 451 blocked, 993 stopped. */
    JsonObject user() {
        Long uid = store.tokens.get(token);
        if (uid == null) throw new FoxServer.Fail(2008, "login lost, please log in again");
        JsonObject u = store.users.get(uid);
        int status = u.get("status").getAsInt();
        if (status == Store.BLOCKED) throw new FoxServer.Fail(451, "account blocked");
        if (status == Store.STOPPED) throw new FoxServer.Fail(993, "account stopped");
        return u;
    }

    long uid() {
        return user().get("uid").getAsLong();
    }

    String token() {
        return token;
    }

    /** The user named by "uid" (or the given key), else the logged-in one. */
    JsonObject target(String key) {
        long id = num(key, -1);
        if (id < 0) return user();
        JsonObject u = store.users.get(id);
        if (u == null) throw new FoxServer.Fail(1, "no such user");
        return u;
    }
}
