// Stands in for the app server's lottery engine: issues follow the clock, each issue's draw is fixed by its
// number, and a draw settles the bets placed on it.
package foxserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public final class Lottery {
    private static final ZoneId ZONE = ZoneId.systemDefault();
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyyMMdd");

    private final Store store;
    /** The lotteries of the seed by name: seconds per issue, balls, range, plays with odds. */
    final Map<String, JsonObject> games = new LinkedHashMap<>();
    /** Every bet: {id, uid, lotteryName, expect, playNumReq [...], betAmount, times, awardStatus, realProfitAmount ...}. */
    public final List<JsonObject> bets = new ArrayList<>();
    /** The latest issue drawn of each lottery, as far as its rooms have heard. */
    private final Map<String, String> announced = new HashMap<>();
    /** Every Thai lottery bet, one per number: {id, uid, lotteryType, expect, method, methodName, betNumber, betMoney, odds, status, winMoney ...}. */
    public final List<JsonObject> thaiBets = new ArrayList<>();

    Lottery(Store store, JsonArray seed) {
        this.store = store;
        for (JsonElement e : seed) games.put(e.getAsJsonObject().get("name").getAsString(), e.getAsJsonObject());
    }

    JsonObject game(String name) {
        JsonObject g = games.get(name);
        if (g == null) throw new FoxServer.Fail(1, "no such lottery: " + name);
        return g;
    }

    private static long seconds(JsonObject g) {
        return g.get("seconds").getAsLong();
    }

    /**
     * Issue numbers are yyyyMMdd + the 4-digit index of the issue in the day; issue n ends n periods after midnight.
     * A lottery drawn once a day (the Thai ones, whose screens read the issue as its date) numbers its issue by the day alone.
     */
    static String issueAt(JsonObject g, long millis) {
        LocalDate day = java.time.Instant.ofEpochMilli(millis).atZone(ZONE).toLocalDate();
        long start = day.atStartOfDay(ZONE).toInstant().toEpochMilli();
        return day.format(DAY) + (seconds(g) >= 86_400 ? "" : String.format("%04d", (millis - start) / 1000 / seconds(g) + 1));
    }

    static long endOf(JsonObject g, String issue) {
        long start = LocalDate.parse(issue.substring(0, 8), DAY).atStartOfDay(ZONE).toInstant().toEpochMilli();
        return start + (issue.length() > 8 ? Long.parseLong(issue.substring(8)) : 1) * seconds(g) * 1000;
    }

    /** The issue open for bets now, with its seconds to the draw (down_time). */
    JsonObject current(JsonObject g) {
        long now = System.currentTimeMillis();
        String issue = issueAt(g, now);
        JsonObject o = new JsonObject();
        o.add("lotteryName", g.get("name"));
        o.add("name", g.get("name"));
        o.addProperty("expect", issue);
        o.addProperty("down_time", (endOf(g, issue) - now) / 1000);
        o.addProperty("closeTime", g.get("closeSeconds").getAsLong());
        o.addProperty("showType", (endOf(g, issue) - now) / 1000 > g.get("closeSeconds").getAsLong() ? 1 : 0);
        return o;
    }

    /** The draw of an issue: the same numbers every time it is asked for. */
    List<Integer> result(JsonObject g, String issue) {
        Random random = new Random((g.get("name").getAsString() + issue).hashCode());
        int min = g.get("min").getAsInt(), max = g.get("max").getAsInt(), balls = g.get("balls").getAsInt();
        List<Integer> out = new ArrayList<>();
        if (g.get("unique").getAsBoolean()) {
            List<Integer> pool = new ArrayList<>();
            for (int i = min; i <= max; i++) pool.add(i);
            Collections.shuffle(pool, random);
            out.addAll(pool.subList(0, balls));
        } else {
            for (int i = 0; i < balls; i++) out.add(min + random.nextInt(max - min + 1));
        }
        return out;
    }

    JsonObject draw(JsonObject g, String issue) {
        List<Integer> numbers = result(g, issue);
        JsonObject o = new JsonObject();
        JsonArray list = new JsonArray();
        StringBuilder code = new StringBuilder();
        for (int n : numbers) {
            list.add(String.valueOf(n));
            code.append(code.length() > 0 ? "," : "").append(n);
        }
        // Mark six: after the seven balls, the colour of the seventh (3 blue, 2 green, 1 red), as its history reads it.
        if (g.has("colours")) list.add(g.getAsJsonArray("colours").get(numbers.get(numbers.size() - 1) - g.get("min").getAsInt()).getAsString());
        o.add("lotteryName", g.get("name"));
        o.add("name", g.get("name"));
        o.add("chinese", g.get("chinese"));
        o.add("nickName", g.get("chinese"));
        o.addProperty("expect", issue);
        o.addProperty("code", code.toString());
        o.add("lotteryResult", list);
        o.addProperty("openTime", endOf(g, issue));
        if (g.has("thaiOdds")) o.addProperty("tgcpNumbers", thaiCode(o));
        return o;
    }

    /** The end of the latest issue drawn by the time given. */
    private static long lastDrawn(JsonObject g, long millis) {
        return endOf(g, issueAt(g, millis)) - seconds(g) * 1000;
    }

    /** How many past draws a history keeps. */
    public int kept = 25;

    /** Drawn issues, newest first, one page (0-based); a page past the kept draws is short or empty. */
    List<JsonObject> history(JsonObject g, int page, int size) {
        List<JsonObject> out = new ArrayList<>();
        long last = lastDrawn(g, System.currentTimeMillis());
        for (int i = page * size; i < Math.min((page + 1) * size, kept); i++) {
            out.add(draw(g, issueAt(g, last - i * seconds(g) * 1000 - 1)));
        }
        return out;
    }

    /** The plays of a lottery with their odds, built from its "plays" (kind → odds). */
    JsonArray plays(JsonObject g) {
        JsonArray out = new JsonArray();
        JsonObject kinds = g.getAsJsonObject("plays");
        int min = g.get("min").getAsInt(), max = g.get("max").getAsInt();
        for (String kind : kinds.keySet()) {
            double odds = kinds.get(kind).getAsDouble();
            switch (kind) {
                case "sum":
                    for (String m : new String[]{"big", "small", "odd", "even"}) out.add(play(g, "sum", "Sum", m, odds));
                    break;
                case "ball":
                    for (int b = 1; b <= g.get("balls").getAsInt(); b++) {
                        for (int n = min; n <= max; n++) out.add(play(g, "ball" + b, "Ball " + b, String.valueOf(n), odds));
                    }
                    break;
                case "has":
                    for (int n = min; n <= max; n++) out.add(play(g, "has", "Any ball", String.valueOf(n), odds));
                    break;
                default:
                    for (int n = min * g.get("balls").getAsInt(); n <= max * g.get("balls").getAsInt(); n++) {
                        out.add(play(g, "total", "Total", String.valueOf(n), odds));
                    }
            }
        }
        return out;
    }

    private JsonObject play(JsonObject g, String type, String typeShow, String method, double odds) {
        JsonObject p = new JsonObject();
        p.addProperty("id", (g.get("name").getAsString() + type + method).hashCode() & 0xffffff);
        p.add("lottery", g.get("name"));
        p.addProperty("lotteryType", type);
        p.addProperty("lotteryTypeShow", typeShow);
        p.addProperty("type", type);
        p.addProperty("type_text", type);
        p.addProperty("type_text_show", typeShow);
        p.addProperty("playName", method);
        p.addProperty("playNameShow", typeShow);
        p.addProperty("method", method);
        p.addProperty("methodShow", method);
        p.addProperty("title", method);
        p.addProperty("chineseTitle", typeShow + " " + method);
        p.addProperty("lines", odds);
        p.addProperty("odds", odds);
        p.addProperty("status", 1);
        p.addProperty("isCheck", false);
        return p;
    }

    private boolean wins(JsonObject g, String type, String method, List<Integer> r) {
        int sum = r.stream().mapToInt(Integer::intValue).sum();
        switch (type) {
            case "sum":
                switch (method) {
                    case "big": return sum >= g.get("bigFrom").getAsInt();
                    case "small": return sum < g.get("bigFrom").getAsInt();
                    case "odd": return sum % 2 == 1;
                    default: return sum % 2 == 0;
                }
            case "has": return r.contains(Integer.parseInt(method));
            case "total": return sum == Integer.parseInt(method);
            default: return r.get(Integer.parseInt(type.substring(4)) - 1) == Integer.parseInt(method);
        }
    }

    private double odds(JsonObject g, String type, String method) {
        for (JsonElement p : plays(g)) {
            JsonObject o = p.getAsJsonObject();
            if (o.get("type").getAsString().equals(type) && o.get("method").getAsString().equals(method)) return o.get("lines").getAsDouble();
        }
        throw new FoxServer.Fail(1, "no such play: " + type + " " + method);
    }

    /** First prize | front and back three digits | last two digits. */
    static String thaiCode(JsonObject draw) {
        String d = draw.get("code").getAsString().replace(",", "");
        return d + "|" + d.substring(0, 3) + " " + d.substring(d.length() - 3) + "|" + d.substring(d.length() - 2);
    }

    /** A Thai number wins on the last digits of the first prize: three, two, three in any order, or one among the last three. */
    static boolean thaiWins(String method, String number, String code) {
        String first = code.substring(0, code.indexOf('|')), last3 = first.substring(first.length() - 3);
        switch (method) {
            case "HS-SXYZ": return number.equals(last3);
            case "HS-EXYZ": return number.equals(last3.substring(1));
            case "HS-SXZX": return sorted(number).equals(sorted(last3));
            default: return last3.contains(number);
        }
    }

    private static String sorted(String digits) {
        char[] c = digits.toCharArray();
        java.util.Arrays.sort(c);
        return new String(c);
    }

    /** Places Thai lottery bets on the open issue: every number of betList at betMoney; the total leaves goldCoin. */
    JsonObject thaiBet(JsonObject u, Req r) {
        JsonObject g = game(r.str("lotteryType"));
        JsonObject open = current(g);
        String issue = r.str("expect");
        if (!issue.equals(open.get("expect").getAsString())) throw new FoxServer.Fail(1, "issue " + issue + " is not open");
        if (open.get("showType").getAsInt() == 0) throw new FoxServer.Fail(1, "betting is closed for this issue");
        double money = r.money("betMoney");
        JsonElement list = r.json("betList");
        if (money <= 0 || list == null || !list.isJsonArray() || list.getAsJsonArray().size() == 0) throw new FoxServer.Fail(1, "no numbers");
        List<JsonObject> placed = new ArrayList<>();
        for (JsonElement e : list.getAsJsonArray()) {
            String method = e.getAsJsonObject().get("method").getAsString(), number = e.getAsJsonObject().get("betNumber").getAsString();
            JsonObject odds = null;
            for (JsonElement o : g.getAsJsonArray("thaiOdds")) if (o.getAsJsonObject().get("method").getAsString().equals(method)) odds = o.getAsJsonObject();
            if (odds == null) throw new FoxServer.Fail(1, "no such method: " + method);
            int digits = method.equals("HS-EXYZ") ? 2 : method.equals("HS-YXDW") ? 1 : 3;
            if (number.length() != digits || !number.chars().allMatch(Character::isDigit)) throw new FoxServer.Fail(1, number + " is not a " + digits + "-digit number");
            JsonObject b = new JsonObject();
            b.addProperty("id", store.nextId());
            b.add("uid", u.get("uid"));
            b.add("lotteryType", g.get("name"));
            b.addProperty("expect", issue);
            b.addProperty("method", method);
            b.add("methodName", odds.get("name"));
            b.addProperty("betNumber", number);
            b.addProperty("betMoney", money);
            b.add("odds", odds.get("odds"));
            b.addProperty("status", 0);
            b.addProperty("winMoney", 0.0);
            b.addProperty("liveId", r.str("liveId"));
            b.addProperty("createTime", System.currentTimeMillis());
            placed.add(b);
        }
        double total = money * placed.size();
        if (u.get("goldCoin").getAsDouble() < total) throw new FoxServer.Fail(1, "insufficient balance");
        store.change(u, "goldCoin", -total, MoneyRoutes.BET, "bet " + g.get("name").getAsString()).addProperty("expect", issue);
        for (JsonObject b : placed) thaiBets.add(0, b);
        JsonObject o = new JsonObject();
        o.add("goldCoin", u.get("goldCoin"));
        return o;
    }

    /** Places a bet on the open issue: the stake (money × times of every play) leaves goldCoin. */
    JsonObject bet(JsonObject u, Req r) {
        JsonObject g = game(r.str("lotteryName"));
        JsonObject open = current(g);
        JsonElement expects = r.json("expect");
        String issue = expects == null ? open.get("expect").getAsString() : expects.isJsonArray()
                ? expects.getAsJsonArray().get(0).getAsJsonObject().get("expect").getAsString() : expects.getAsString();
        if (!issue.equals(open.get("expect").getAsString())) throw new FoxServer.Fail(1, "issue " + issue + " is not open");
        if (open.get("showType").getAsInt() == 0) throw new FoxServer.Fail(1, "betting is closed for this issue");
        long times = Math.max(1, r.num("times", 1));
        if (r.json("playNum") == null) throw new FoxServer.Fail(1, "no plays");
        JsonArray plays = r.json("playNum").getAsJsonArray();
        double stake = 0;
        for (JsonElement p : plays) {
            JsonObject o = p.getAsJsonObject();
            odds(g, o.get("type").getAsString(), o.get("num").getAsString());
            stake += o.get("money").getAsDouble() * times;
        }
        if (stake <= 0) throw new FoxServer.Fail(1, "no stake");
        JsonObject b = new JsonObject();
        b.addProperty("id", store.nextId());
        b.add("uid", u.get("uid"));
        b.add("nickName", u.get("nickname"));
        b.add("lotteryName", g.get("name"));
        b.add("chinese", g.get("chinese"));
        b.addProperty("expect", issue);
        b.add("playNumReq", plays);
        b.addProperty("times", times);
        b.addProperty("betAmount", stake);
        b.addProperty("liveId", r.str("liveId"));
        b.addProperty("awardStatus", 0);
        b.addProperty("realProfitAmount", 0.0);
        b.addProperty("createTime", System.currentTimeMillis());
        b.addProperty("updateTime", System.currentTimeMillis());
        store.change(u, "goldCoin", -stake, MoneyRoutes.BET, "bet " + g.get("name").getAsString()).addProperty("expect", issue);
        bets.add(0, b);
        JsonObject line = roomLine(b, 26);
        if (line != null) {
            line.addProperty("totalCoin", String.valueOf(stake));
            line.add("payList", plays);
            line.addProperty("times", times);
            store.push(line.get("liveId").getAsString(), 0, u.get("uid").getAsLong(), line);
        }
        return b;
    }

    /** Settles every bet whose issue has been drawn (before each request): winners get money × odds × times. */
    void settle() {
        long now = System.currentTimeMillis();
        for (JsonObject b : thaiBets) {
            JsonObject g = game(b.get("lotteryType").getAsString());
            String issue = b.get("expect").getAsString();
            if (b.get("status").getAsInt() != 0 || endOf(g, issue) > now) continue;
            String code = thaiCode(draw(g, issue));
            double win = thaiWins(b.get("method").getAsString(), b.get("betNumber").getAsString(), code)
                    ? b.get("betMoney").getAsDouble() * b.get("odds").getAsDouble() : 0;
            b.addProperty("status", win > 0 ? 1 : 2);
            b.addProperty("winMoney", win);
            b.addProperty("openCode", code);
            if (win > 0) store.change(store.user(b.get("uid").getAsLong()), "goldCoin", win, MoneyRoutes.WIN, "win " + g.get("name").getAsString());
        }
        for (JsonObject b : bets) {
            if (b.get("awardStatus").getAsInt() != 0) continue;
            JsonObject g = game(b.get("lotteryName").getAsString());
            String issue = b.get("expect").getAsString();
            if (endOf(g, issue) > now) continue;
            List<Integer> r = result(g, issue);
            double win = 0;
            long times = b.get("times").getAsLong();
            for (JsonElement p : b.getAsJsonArray("playNumReq")) {
                JsonObject o = p.getAsJsonObject();
                String type = o.get("type").getAsString(), method = o.get("num").getAsString();
                if (wins(g, type, method, r)) win += o.get("money").getAsDouble() * times * odds(g, type, method);
            }
            b.addProperty("awardStatus", win > 0 ? 1 : 2);
            b.addProperty("realProfitAmount", Math.round((win - b.get("betAmount").getAsDouble()) * 100) / 100.0);
            b.addProperty("openCode", draw(g, issue).get("code").getAsString());
            b.addProperty("updateTime", now);
            if (win > 0) store.change(store.user(b.get("uid").getAsLong()), "goldCoin", win, MoneyRoutes.WIN, "win " + g.get("name").getAsString());
            JsonObject line = win > 0 ? roomLine(b, 27) : null;
            if (line != null) {
                line.addProperty("winMoney", win);
                store.push(line.get("liveId").getAsString(), 0, b.get("uid").getAsLong(), line);
            }
        }
        // Each new draw is heard in the live rooms that show its lottery (29), once the draw before it has been seen.
        for (JsonObject g : games.values()) {
            String name = g.get("name").getAsString(), issue = issueAt(g, lastDrawn(g, now) - 1), was = announced.put(name, issue);
            if (was == null || was.equals(issue)) continue;
            for (JsonObject room : store.rooms.values()) {
                if (!room.get("isLive").getAsBoolean() || !room.has("lotteryList") || !room.get("lotteryList").toString().contains("\"" + name + "\"")) continue;
                JsonObject drawn = new JsonObject();
                drawn.addProperty("protocol", 29);
                drawn.add("liveId", room.get("liveId"));
                drawn.addProperty("name", name);
                drawn.add("nickName", g.get("chinese"));
                drawn.addProperty("expect", issue);
                drawn.add("resultList", FoxServer.GSON.toJsonTree(result(g, issue)));
                store.push(room.get("liveId").getAsString(), 0, room.get("anchorId").getAsLong(), drawn);
            }
        }
    }

    /** What a live room's chat shows of a bet placed there: who, on which lottery (null: not placed in a live room). */
    private JsonObject roomLine(JsonObject b, int protocol) {
        for (JsonObject room : store.rooms.values()) {
            if (!room.get("liveId").getAsString().equals(b.get("liveId").getAsString())) continue;
            JsonObject g = game(b.get("lotteryName").getAsString()), line = new JsonObject();
            line.addProperty("protocol", protocol);
            line.add("liveId", room.get("liveId"));
            line.add("uid", b.get("uid"));
            line.add("nickName", b.get("nickName"));
            line.add("name", g.get("chinese"));
            line.add("code", g.get("name"));
            return line;
        }
        return null;
    }
}
