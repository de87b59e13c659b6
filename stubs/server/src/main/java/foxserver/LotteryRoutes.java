// Stands in for the app server's lottery endpoints (lottery-client, thai-client, the lottery lists of config-client).
package foxserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class LotteryRoutes {
    static void register(Map<String, FoxServer.Route> routes, Store s) {
        Lottery l = s.lottery;
        FoxServer.Route list = r -> {
            JsonArray out = new JsonArray();
            for (JsonObject g : l.games.values()) {
                JsonObject o = g.deepCopy();
                o.remove("plays");
                o.add("expect", l.current(g).get("expect"));
                out.add(o);
            }
            return out;
        };
        routes.put("/config-client/config/cp/listNew", list);
        routes.put("/config-client/config/cp/listNew/v2", list);
        routes.put("/lottery-client/lottery/getLotteryPower", r -> l.plays(l.game(r.str("name"))));
        routes.put("/lottery-client/lottery/getissue/newList", r -> {
            JsonArray out = new JsonArray();
            out.add(l.current(l.game(r.str("name"))));
            return out;
        });
        // The bets placed, as a list (BetSubmitCallback reads one).
        routes.put("/lottery-client/lottery/lotteryBet", r -> List.of(l.bet(r.user(), r)));
        FoxServer.Route history = r -> {
            String name = r.has("lotteryName") ? r.str("lotteryName") : r.str("name");
            return l.history(l.game(name), (int) r.num("page", 0), (int) r.num("pageSize", 10));
        };
        routes.put("/lottery-client/lottery/getLotteryResultHistoryByName", history);
        routes.put("/lottery-client/lottery/getHistorLottery", history);
        routes.put("/lottery-client/lottery/getAllLotteryLatestResultNew2", r -> {
            // In the rows of the results sheet: SSC, KS, PK10, LHC, HN, YXX, SeDie.
            JsonArray out = new JsonArray();
            for (String name : new String[]{"txssc", "jsks", "pk10", "yflhc", "yn_hncp", "yuxx", "sd"}) out.add(l.history(l.game(name), 0, 1).get(0));
            return out;
        });
        // A user's bets grouped by lottery, with totals.
        routes.put("/lottery-client/lottery/getLotteryTypeHistory", r -> {
            long uid = r.target("uid").get("uid").getAsLong();
            // "type" is GameRecordActivity's range: 0 today, 1 yesterday, 2..4 the last 3, 7 or 30 days.
            long day = 86_400_000L, today = System.currentTimeMillis() / day * day;
            int range = (int) r.num("type", 0);
            long from = range == 0 ? today : range == 1 ? today - day : today - (new int[]{0, 0, 2, 6, 29}[Math.min(range, 4)]) * day;
            long to = range == 1 ? today : Long.MAX_VALUE;
            Map<String, JsonObject> groups = new LinkedHashMap<>();
            double bet = 0, profit = 0;
            for (JsonObject b : l.bets) {
                long t = b.get("createTime").getAsLong();
                String name = b.get("lotteryName").getAsString();
                if (b.get("uid").getAsLong() != uid || t < from || t > to) continue;
                JsonObject g = groups.computeIfAbsent(name, k -> {
                    JsonObject o = new JsonObject();
                    o.addProperty("lotteryName", k);
                    o.add("cp", b.get("chinese"));
                    o.add("uid", b.get("uid"));
                    o.addProperty("betCount", 0);
                    o.addProperty("totalBet", 0.0);
                    o.addProperty("totalProfit", 0.0);
                    return o;
                });
                g.addProperty("betCount", g.get("betCount").getAsInt() + 1);
                g.addProperty("totalBet", g.get("totalBet").getAsDouble() + b.get("betAmount").getAsDouble());
                g.addProperty("totalProfit", g.get("totalProfit").getAsDouble() + b.get("realProfitAmount").getAsDouble());
                bet += b.get("betAmount").getAsDouble();
                profit += b.get("realProfitAmount").getAsDouble();
            }
            JsonObject o = new JsonObject();
            o.add("resultList", FoxServer.GSON.toJsonTree(new ArrayList<>(groups.values())));
            o.addProperty("totalBet", bet);
            o.addProperty("totalProfit", profit);
            return o;
        });
        // The bets themselves, newest first; "lotteryName" narrows them, "uid" picks whose (default: mine).
        routes.put("/lottery-client/lottery/getBetRecord", r -> {
            long uid = r.target("uid").get("uid").getAsLong();
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject b : MoneyRoutes.filter(l.bets, b -> b.get("uid").getAsLong() == uid
                    && (!r.has("lotteryName") || r.str("lotteryName").equals(b.get("lotteryName").getAsString()))
                    && (!r.has("awardStatus") || r.num("awardStatus", 0) == b.get("awardStatus").getAsLong()))) out.add(record(l, b));
            return Store.page(out, r, 20);
        });

        routes.put("/thai-client/thai/getExpect", r -> thaiExpect(l, l.game(r.str("lotteryType"))));
        routes.put("/thai-client/thai/getThaiLotteryLastResult", r -> {
            JsonObject g = l.game(r.str("lotteryType"));
            JsonObject d = l.history(g, 0, 1).get(0);
            d.addProperty("code", Lottery.thaiCode(d));
            return d;
        });
        routes.put("/thai-client/thai/getLotteryPower", r -> l.game(r.str("lotteryType")).get("thaiOdds"));
        routes.put("/thai-client/thai/bet", r -> l.thaiBet(r.user(), r));
        // queryType 0 not drawn, 1 won, 2 lost, 3 all; startTime and endTime bound createTime.
        routes.put("/thai-client/thai/getBetRecord", r -> {
            long uid = r.uid(), from = r.num("startTime", 0), to = r.num("endTime", Long.MAX_VALUE);
            int type = (int) r.num("queryType", 3);
            return Store.page(MoneyRoutes.filter(l.thaiBets, b -> b.get("uid").getAsLong() == uid
                    && b.get("lotteryType").getAsString().equals(r.str("lotteryType"))
                    && (type == 3 || b.get("status").getAsInt() == type)
                    && b.get("createTime").getAsLong() >= from && b.get("createTime").getAsLong() <= to), r, 20);
        });
        routes.put("/thai-client/thai/getThaiLotteryResultList", r -> {
            JsonObject g = l.game(r.str("lotteryType"));
            List<JsonObject> out = l.history(g, (int) r.num("page", 0), (int) r.num("pageSize", 20));
            for (JsonObject d : out) d.addProperty("code", Lottery.thaiCode(d));
            return out;
        });
        // The tails (2 or 3 digits) drawn most often over the kept issues.
        routes.put("/thai-client/thai/getHotNumber", r -> {
            JsonObject g = l.game(r.str("lotteryType"));
            int digits = (int) r.num("numType", 2);
            Map<String, Integer> counts = new LinkedHashMap<>();
            for (JsonObject d : l.history(g, 0, l.kept)) {
                String code = d.get("code").getAsString().replace(",", "");
                counts.merge(code.substring(code.length() - digits), 1, Integer::sum);
            }
            List<Map.Entry<String, Integer>> sorted = new ArrayList<>(counts.entrySet());
            sorted.sort((a, b) -> b.getValue() - a.getValue());
            JsonArray out = new JsonArray();
            for (Map.Entry<String, Integer> e : sorted.subList(0, Math.min(10, sorted.size()))) {
                JsonObject o = new JsonObject();
                o.addProperty("number", e.getKey());
                o.addProperty("count", e.getValue());
                out.add(o);
            }
            return out;
        });
    }

    private static JsonObject thaiExpect(Lottery l, JsonObject g) {
        JsonObject c = l.current(g), o = new JsonObject();
        long down = c.get("down_time").getAsLong(), close = g.get("closeSeconds").getAsLong();
        o.addProperty("expect", Long.parseLong(c.get("expect").getAsString()));
        o.addProperty("showType", c.get("showType").getAsInt());
        o.addProperty("endDownTime", down - close);
        o.addProperty("startDownTime", down);
        return o;
    }

    /** A bet as the bet-record screens read it: its plays as one text and, once drawn, the draw's numbers. */
    private static JsonObject record(Lottery l, JsonObject b) {
        JsonObject o = b.deepCopy();
        StringBuilder plays = new StringBuilder();
        for (JsonElement p : b.getAsJsonArray("playNumReq")) {
            JsonObject play = p.getAsJsonObject();
            plays.append(plays.length() > 0 ? "; " : "").append(play.get("type").getAsString()).append(' ').append(play.get("num").getAsString());
        }
        JsonObject num = new JsonObject();
        num.addProperty("num", plays.toString());
        o.add("playNumReq", num);
        o.addProperty("payMethd", 1);
        if (b.get("awardStatus").getAsInt() != 0) {
            o.add("resultList", FoxServer.GSON.toJsonTree(l.result(l.game(b.get("lotteryName").getAsString()), b.get("expect").getAsString())));
        }
        return o;
    }
}
