// Stands in for the app server's database: everything in memory, seeded from seed.json beside this class.
package foxserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

public final class Store {
    static final int STOPPED = 1, BLOCKED = 2;
    /** Fields kept on a user that are never sent out. */
    private static final Set<String> PRIVATE = Set.of("password", "following", "rejects", "status", "platforms", "cars", "bank", "banks", "cashPassword", "vip", "favourites", "authInfo");
    /** Fields only the user itself sees. */
    private static final Set<String> OWN = Set.of("phone", "email", "goldCoin", "anchorCoin", "promotionBalance", "referrerUrl");

    public final String baseUrl;
    /** The whole seed, for the lists served as they are (tabs, adverts, vip grades, props ...). */
    public final JsonObject seed;
    /** The maintenance notice (PreserveNote): isShow "1" stops the app at start. */
    public final JsonObject maintain;
    /** The config (BaseInfo) the config endpoint returns; its URLs point at baseUrl. */
    public final JsonObject config;
    /** The config domains the CDN's domain file lists (the app tries each in turn). */
    public final List<String> configDomains = new ArrayList<>();
    public final Map<Long, JsonObject> users = new LinkedHashMap<>();
    public final Map<String, Long> tokens = new HashMap<>();
    /** Verification codes sent, by phone number or e-mail. */
    public final Map<String, String> codes = new HashMap<>();
    /** Balance changes: {id, trn, uid, type, name, field, goldCoin (the change), balance, gmtCreate}. */
    public final List<JsonObject> records = new ArrayList<>();
    /** Private letters: {letterId, sendUid, otherUid, content, timestamp, status}. */
    public final List<JsonObject> letters = new ArrayList<>();
    /** Withdrawals and deposits: {id, uid, kind, money, status, createTime ...}. */
    public final List<JsonObject> orders = new ArrayList<>();
    /** Live rooms by anchor id. */
    public final Map<Long, JsonObject> rooms = new LinkedHashMap<>();
    public final Map<String, byte[]> files = new HashMap<>();
    public final List<JsonObject> reports = new ArrayList<>();
    public final Map<Long, JsonObject> pks = new HashMap<>();
    /** The IM messages relayed to the app: {seq, groupID (a room's liveId, or null for C2C), to (uid, for C2C), senderID, text}. */
    public final List<JsonObject> im = new ArrayList<>();
    /** The last request received on each path: {headers (names in lower case), params}. */
    public final Map<String, JsonObject> received = new HashMap<>();
    public final Lottery lottery;
    /** The app language of the latest request (its X-Language header). */
    public volatile String language;
    private final AtomicLong ids = new AtomicLong(1000);
    /** IM sequence numbers go on rising when the server begins again, so a client's cursor stays valid. */
    private static final AtomicLong IM_SEQ = new AtomicLong();

    Store(String baseUrl) throws IOException {
        this.baseUrl = baseUrl;
        try (InputStream in = Store.class.getResourceAsStream("seed.json")) {
            seed = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8).replace("{base}", baseUrl))
                    .getAsJsonObject();
        }
        maintain = seed.getAsJsonObject("maintain");
        config = seed.getAsJsonObject("config");
        configDomains.add(baseUrl);
        for (JsonElement e : seed.getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject();
            users.put(u.get("uid").getAsLong(), u);
        }
        for (JsonElement e : seed.getAsJsonArray("rooms")) {
            JsonObject r = e.getAsJsonObject();
            if (r.get("isLive").getAsBoolean()) r.addProperty("startTime", System.currentTimeMillis());
            rooms.put(r.get("anchorId").getAsLong(), r);
        }
        lottery = new Lottery(this, seed.getAsJsonArray("lotteries"));
    }

    /** Relays an IM push: to a room's group (groupID set) or to one user (to). */
    void push(String groupID, long to, long sender, JsonObject message) {
        JsonObject m = new JsonObject();
        m.addProperty("seq", IM_SEQ.incrementAndGet());
        m.addProperty("groupID", groupID);
        m.addProperty("to", to);
        m.addProperty("senderID", String.valueOf(sender));
        m.addProperty("text", message.toString());
        im.add(m);
    }

    long nextId() {
        return ids.incrementAndGet();
    }

    String issueToken(JsonObject u) {
        String t = UUID.randomUUID().toString().replace("-", "");
        tokens.put(t, u.get("uid").getAsLong());
        return t;
    }

    JsonObject userByAccount(String account) {
        for (JsonObject u : users.values()) {
            if (account.equalsIgnoreCase(u.get("phone").getAsString()) || account.equalsIgnoreCase(u.get("email").getAsString())) {
                return u;
            }
        }
        return null;
    }

    JsonObject user(long uid) {
        JsonObject u = users.get(uid);
        if (u == null) throw new FoxServer.Fail(1, "no such user");
        return u;
    }

    static Set<Long> ids(JsonObject o, String key) {
        Set<Long> s = new LinkedHashSet<>();
        if (o.has(key)) for (JsonElement e : o.getAsJsonArray(key)) s.add(e.getAsLong());
        return s;
    }

    static void setIds(JsonObject o, String key, Set<Long> s) {
        JsonArray a = new JsonArray();
        s.forEach(a::add);
        o.add(key, a);
    }

    boolean follows(long from, long to) {
        return users.containsKey(from) && ids(users.get(from), "following").contains(to);
    }

    int fans(long uid) {
        int n = 0;
        for (JsonObject u : users.values()) if (ids(u, "following").contains(uid)) n++;
        return n;
    }

    /** A user as others see it, with counts and whether the viewer follows it. */
    public JsonObject view(JsonObject u, long viewer) {
        JsonObject v = new JsonObject();
        long uid = u.get("uid").getAsLong();
        for (Map.Entry<String, JsonElement> e : u.entrySet()) {
            if (!PRIVATE.contains(e.getKey()) && (viewer == uid || !OWN.contains(e.getKey()))) v.add(e.getKey(), e.getValue());
        }
        v.addProperty("fans", fans(uid));
        v.addProperty("follows", ids(u, "following").size());
        v.addProperty("follow", follows(viewer, uid));
        return v;
    }

    /** Moves money on a user's field ("goldCoin", "anchorCoin" ...), refusing to go below zero; returns the record. */
    JsonObject change(JsonObject u, String field, double delta, int type, String remark) {
        double balance = u.get(field).getAsDouble() + delta;
        if (balance < -1e-9) throw new FoxServer.Fail(1, "insufficient balance");
        balance = Math.round(balance * 100) / 100.0;
        u.addProperty(field, balance);
        JsonObject r = new JsonObject();
        r.addProperty("id", nextId());
        r.addProperty("trn", "T" + r.get("id").getAsLong());
        r.addProperty("uid", u.get("uid").getAsLong());
        r.addProperty("type", type);
        r.addProperty("name", remark);
        r.addProperty("field", field);
        r.addProperty("goldCoin", delta);
        r.addProperty("balance", balance);
        r.addProperty("gmtCreate", System.currentTimeMillis());
        records.add(0, r);
        return r;
    }

    /** One page (0-based) of a list. */
    static <T> List<T> page(List<T> all, Req r, int size) {
        int n = (int) r.num("pageSize", size);
        int from = (int) Math.min(all.size(), r.num("page", 0) * n);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + n)));
    }
}
