// Stands in for the app server's agent (proxy-client) and promotion (promotion-client) endpoints: members are the
// users registered under an agent ("puid"); commissions are computed from what members deposit, withdraw and lose.
package foxserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.YearMonth;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class AgentRoutes {
    static void register(Map<String, FoxServer.Route> routes, Store s) {
        JsonObject rules = s.seed.getAsJsonObject("commissionRules");
        routes.put("/proxy-client/proxy/queryProxyStatusForWeb", r -> r.user().get("proxyStatus").getAsInt() == 1 ? 0 : -1);
        routes.put("/proxy-client/proxy/apply", r -> {
            JsonObject u = r.user();
            if (u.get("phone").getAsString().isEmpty()) throw new FoxServer.Fail(1, "bind a phone number first");
            if (!r.str("phoneCode").equals(s.codes.remove(u.get("phone").getAsString()))) throw new FoxServer.Fail(1, "wrong verification code");
            u.addProperty("proxyStatus", 1);
            return "ok";
        });
        routes.put("/proxy-client/proxy/queryProxyUrl", r -> {
            JsonObject o = new JsonObject();
            o.addProperty("proxyUrlApp", s.baseUrl + "/share?puid=" + agent(r).get("uid").getAsLong());
            return o;
        });
        routes.put("/proxy-client/proxy/queryProxyCommissionConfig", r -> rules);
        FoxServer.Route months = r -> {
            agent(r);
            List<String> out = new ArrayList<>();
            for (int i = 0; i < 3; i++) out.add(YearMonth.now().minusMonths(i).toString());
            return out;
        };
        routes.put("/proxy-client/proxy/queryCommissionReportMonth", months);
        routes.put("/proxy-client/proxyBelow/queryProxyBelowReportMonth", months);
        routes.put("/proxy-client/proxy/queryCommissionReport", r -> report(s, rules, agent(r).get("uid").getAsLong(), month(r)));
        routes.put("/proxy-client/proxy/queryProxyInfo", r -> {
            JsonObject a = agent(r), now = report(s, rules, a.get("uid").getAsLong(), YearMonth.now()), o = new JsonObject();
            o.add("proxyId", a.get("uid"));
            o.addProperty("totalCommission", balance(s, rules, a));
            o.add("currentMonthCommission", now.get("commission"));
            o.add("currentMonthCompanyProfit", now.get("companyProfit"));
            o.add("currentCommissionPercent", now.get("commissionPercent"));
            o.add("currentMonthActiveNum", now.get("activeNum"));
            o.add("currentMonthAddUserNum", now.get("addUserNum"));
            o.add("currentMonthFirstRechargeNum", now.get("firstRechargeNum"));
            o.addProperty("addTotalBelow", members(s, a.get("uid").getAsLong(), 1).size());
            return o;
        });
        routes.put("/proxy-client/proxyBelow/queryProxyBelowList", r -> {
            // belowLevel 1: the agent's members, oneBelowUid picking one; 2: their members (those of
            // member oneBelowUid when given), belowUid picking one.
            long agent = agent(r).get("uid").getAsLong(), from = day(r, "startTime", 0), to = day(r, "endTime", 1) - 1;
            boolean first = r.num("belowLevel", 1) == 1;
            List<JsonObject> level = first ? members(s, agent, 1) : new ArrayList<>();
            if (!first) {
                for (JsonObject m : members(s, agent, 1)) {
                    if (!r.has("oneBelowUid") || m.get("uid").getAsLong() == r.num("oneBelowUid", 0)) level.addAll(members(s, m.get("uid").getAsLong(), 1));
                }
            }
            long only = first ? r.num("oneBelowUid", -1) : r.num("belowUid", -1);
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject m : level) {
                long joined = m.get("createTime").getAsLong();
                if (joined < from || joined > to || only >= 0 && m.get("uid").getAsLong() != only) continue;
                JsonObject row = s.view(m, -1);
                long uid = m.get("uid").getAsLong();
                row.addProperty("belowUid", String.valueOf(uid));
                row.add("gmtCreate", m.get("createTime"));
                row.addProperty("rechargeNum", count(s, uid, MoneyRoutes.DEPOSIT, null));
                row.addProperty("rechargeAmount", sum(s, uid, MoneyRoutes.DEPOSIT, null));
                row.addProperty("withdrawNum", count(s, uid, MoneyRoutes.WITHDRAW, null));
                row.addProperty("withdrawAmount", Math.abs(sum(s, uid, MoneyRoutes.WITHDRAW, null)));
                rows.add(row);
            }
            JsonObject o = new JsonObject();
            o.addProperty("totalNum", rows.size());
            o.add("proxyBelowListList", FoxServer.GSON.toJsonTree(Store.page(rows, r, 10)));
            return o;
        });
        routes.put("/proxy-client/proxyBelow/queryProxyBelowReport", r -> {
            long parent = r.has("parentUid") ? r.num("parentUid", 0) : agent(r).get("uid").getAsLong();
            YearMonth month = month(r);
            List<JsonObject> rows = new ArrayList<>();
            double total = 0;
            for (JsonObject m : members(s, parent, 1)) {
                if (m.get("proxyStatus").getAsInt() != 1 || r.has("belowUid") && r.num("belowUid", 0) != m.get("uid").getAsLong()) continue;
                JsonObject rep = report(s, rules, m.get("uid").getAsLong(), month), row = new JsonObject();
                double fee = rep.get("commission").getAsDouble() * rules.get("parentFeePercent").getAsDouble() / 100;
                row.add("belowUid", m.get("uid"));
                row.addProperty("parentUid", parent);
                row.addProperty("proxyLevel", 1);
                for (String k : new String[]{"activeNum", "commission", "commissionPercent", "justifyNetWin", "accountAdjustment"}) row.add(k, rep.get(k));
                row.addProperty("belowFee", fee);
                row.add("belowFeePercent", rules.get("parentFeePercent"));
                rows.add(row);
                total += fee;
            }
            JsonObject o = new JsonObject();
            o.addProperty("totalBelowFee", total);
            o.add("proxyBelowReportList", FoxServer.GSON.toJsonTree(Store.page(rows, r, 10)));
            return o;
        });
        // The agent's members: list (belowUid picking one, joining between startTime and endTime), month report, one member, its records.
        routes.put("/proxy-client/proxyBelow/queryBelowUserList", r -> {
            long from = day(r, "startTime", 0), to = day(r, "endTime", 1) - 1, only = r.num("belowUid", -1);
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject m : members(s, agent(r).get("uid").getAsLong(), 1)) {
                long joined = m.get("createTime").getAsLong();
                if (joined < from || joined > to || only >= 0 && m.get("uid").getAsLong() != only) continue;
                JsonObject row = s.view(m, -1);
                row.add("gmtCreate", m.get("createTime"));
                rows.add(row);
            }
            return Store.page(rows, r, 10);
        });
        routes.put("/proxy-client/proxyBelow/queryBelowUserReport", r -> {
            YearMonth month = month(r);
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject m : members(s, agent(r).get("uid").getAsLong(), 1)) {
                long uid = m.get("uid").getAsLong();
                double bets = 0;
                for (JsonObject b : s.lottery.bets) {
                    if (b.get("uid").getAsLong() == uid && in(month, b.get("createTime").getAsLong())) bets += b.get("betAmount").getAsDouble();
                }
                JsonObject row = new JsonObject();
                row.addProperty("uid", uid);
                row.addProperty("rechargeAmount", sum(s, uid, MoneyRoutes.DEPOSIT, month));
                row.addProperty("withdrawAmount", Math.abs(sum(s, uid, MoneyRoutes.WITHDRAW, month)));
                row.addProperty("betAmount", bets);
                rows.add(row);
            }
            return Store.page(rows, r, 10);
        });
        routes.put("/proxy-client/proxyBelow/queryBelowUserDetail", r -> {
            JsonObject m = member(s, r), o = s.view(m, -1);
            long uid = m.get("uid").getAsLong();
            o.addProperty("rechargeNum", count(s, uid, MoneyRoutes.DEPOSIT, null));
            o.addProperty("rechargeAmount", sum(s, uid, MoneyRoutes.DEPOSIT, null));
            o.addProperty("withdrawNum", count(s, uid, MoneyRoutes.WITHDRAW, null));
            o.addProperty("withdrawAmount", Math.abs(sum(s, uid, MoneyRoutes.WITHDRAW, null)));
            o.add("gmtCreate", m.get("createTime"));
            if (m.get("proxyStatus").getAsInt() == 1) o.addProperty("proxyUrl", s.baseUrl + "/share?puid=" + uid);
            return o;
        });
        routes.put("/proxy-client/proxyBelow/queryBelowUserAssets", r -> {
            long uid = member(s, r).get("uid").getAsLong();
            int type = (int) r.num("type", MoneyRoutes.DEPOSIT);
            JsonObject o = new JsonObject();
            o.add("centerUserAssetsPlusVOS", FoxServer.GSON.toJsonTree(Store.page(MoneyRoutes.filter(s.records,
                    rec -> rec.get("uid").getAsLong() == uid && rec.get("type").getAsInt() == type && rec.get("field").getAsString().equals("goldCoin")), r, 10)));
            return o;
        });
        // withdrawType 1: commission to gold coins at once; otherwise to the bound card, waiting for review.
        routes.put("/proxy-client/proxy/withdraw", r -> {
            JsonObject a = agent(r);
            double money = r.has("goldCoin") ? r.money("goldCoin") : r.money("cash");
            if (money > balance(s, rules, a) + 1e-9) throw new FoxServer.Fail(1, "not enough commission");
            boolean toGold = r.num("withdrawType", 1) == 1;
            if (!toGold && !a.has("bank")) throw new FoxServer.Fail(1, "bind a bank card first");
            if (!toGold) MoneyRoutes.checkCashPassword(a, r);
            JsonObject o = MoneyRoutes.order(s, a, "proxyWithdraw", money, toGold ? 1 : 0);
            o.addProperty("withdrawType", toGold ? 1 : 2);
            o.addProperty("statusTxt", toGold ? "Done" : "Under review");
            if (toGold) s.change(a, "goldCoin", money, 10, "commission");
            return o;
        });
        routes.put("/proxy-client/proxy/queryWithdrawRecord", r -> {
            long uid = agent(r).get("uid").getAsLong();
            int status = (int) r.num("status", -1), type = (int) r.num("withdrawType", 0);
            return Store.page(MoneyRoutes.filter(MoneyRoutes.orders(s, uid, "proxyWithdraw"),
                    o -> (status < 0 || o.get("status").getAsInt() == status) && (type == 0 || o.get("withdrawType").getAsInt() == type)), r, 20);
        });

        JsonObject promo = s.seed.getAsJsonObject("promotion");
        routes.put("/promotion-client/user/index", r -> {
            JsonObject u = r.user(), o = promo.deepCopy();
            o.addProperty("balance", u.has("promotionBalance") ? u.get("promotionBalance").getAsDouble() : 0.0);
            o.addProperty("shareCount", members(s, u.get("uid").getAsLong(), 1).size());
            return o;
        });
        routes.put("/promotion-client/user/share/log", r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject m : members(s, r.uid(), 1)) rows.add(s.view(m, -1));
            return Store.page(rows, r, 20);
        });
        routes.put("/promotion-client/user/exchange", r -> {
            JsonObject u = r.user();
            double amount = r.money("amount");
            if (amount < promo.get("promotionTopupMin").getAsDouble()) throw new FoxServer.Fail(1, "below the minimum");
            s.change(u, "promotionBalance", -amount, MoneyRoutes.EXCHANGE, "promotion exchange");
            s.change(u, "goldCoin", amount, MoneyRoutes.EXCHANGE, "promotion exchange");
            JsonObject o = MoneyRoutes.order(s, u, "promotion", amount, 1);
            o.addProperty("type", 0);
            return o;
        });
        // Promotion balance to the bound card; waits for review (status 0).
        routes.put("/promotion-client/user/withdraw", r -> {
            JsonObject u = r.user();
            double amount = r.money("amount");
            if (amount < promo.get("promotionWithdrawMin").getAsDouble()) throw new FoxServer.Fail(1, "below the minimum");
            if (!u.has("bank")) throw new FoxServer.Fail(1, "bind a bank card first");
            s.change(u, "promotionBalance", -amount, MoneyRoutes.WITHDRAW, "promotion withdraw");
            JsonObject o = MoneyRoutes.order(s, u, "promotion", amount, 0);
            o.addProperty("type", 1);
            o.add("cardNo", u.getAsJsonObject("bank").get("cardNo"));
            return o;
        });
        routes.put("/promotion-client/user/withdraw/log", r -> {
            int type = (int) r.num("type", 0);
            return Store.page(MoneyRoutes.filter(MoneyRoutes.orders(s, r.uid(), "promotion"), o -> o.get("type").getAsInt() == type), r, 10);
        });
        routes.put("/promotion-client/stat/installFromStore", r -> {
            JsonObject u = r.user();
            u.addProperty("referrerUrl", r.str("referrerUrl"));
            return "ok";
        });
    }

    private static JsonObject agent(Req r) {
        JsonObject u = r.user();
        if (u.get("proxyStatus").getAsInt() != 1) throw new FoxServer.Fail(1, "not an agent");
        return u;
    }

    /** The agent's member named by belowUid. */
    private static JsonObject member(Store s, Req r) {
        long uid = r.num("belowUid", -1);
        for (JsonObject m : members(s, agent(r).get("uid").getAsLong(), 1)) if (m.get("uid").getAsLong() == uid) return m;
        throw new FoxServer.Fail(1, "not your member");
    }

        /** The start of the day (plus days) of the time k, a date the user picked; without it the earliest or latest time. */
    private static long day(Req r, String k, int plus) {
        if (!r.has(k)) return plus == 0 ? 0 : Long.MAX_VALUE;
        ZoneId zone = ZoneId.systemDefault();
        return Instant.ofEpochMilli(r.num(k, 0)).atZone(zone).toLocalDate().plusDays(plus).atStartOfDay(zone).toInstant().toEpochMilli();
    }

        private static YearMonth month(Req r) {
        return r.has("month") ? YearMonth.parse(r.str("month")) : YearMonth.now();
    }

    /** Members down to the given depth (1: direct members). */
    static List<JsonObject> members(Store s, long parent, int depth) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject u : s.users.values()) {
            if (!u.has("puid") || u.get("puid").getAsLong() != parent) continue;
            out.add(u);
            if (depth > 1) out.addAll(members(s, u.get("uid").getAsLong(), depth - 1));
        }
        return out;
    }

    private static boolean in(YearMonth m, long millis) {
        return m == null || YearMonth.from(Instant.ofEpochMilli(millis).atZone(ZoneId.systemDefault())).equals(m);
    }

    private static double sum(Store s, long uid, int type, YearMonth m) {
        double sum = 0;
        for (JsonObject rec : s.records) {
            if (rec.get("uid").getAsLong() == uid && rec.get("type").getAsInt() == type && rec.get("field").getAsString().equals("goldCoin")
                    && in(m, rec.get("gmtCreate").getAsLong())) sum += rec.get("goldCoin").getAsDouble();
        }
        return sum;
    }

    private static int count(Store s, long uid, int type, YearMonth m) {
        int n = 0;
        for (JsonObject rec : s.records) {
            if (rec.get("uid").getAsLong() == uid && rec.get("type").getAsInt() == type && in(m, rec.get("gmtCreate").getAsLong())) n++;
        }
        return n;
    }

    /** An agent's month: members' deposits, withdrawals and settled lottery losses, fees, and the commission at the tier reached. */
    static JsonObject report(Store s, JsonObject rules, long agent, YearMonth m) {
        double recharge = 0, withdraw = 0, netWin = 0, firstMoney = 0;
        int active = 0, added = 0, first = 0;
        for (JsonObject u : members(s, agent, 2)) {
            long uid = u.get("uid").getAsLong();
            double dep = sum(s, uid, MoneyRoutes.DEPOSIT, m);
            recharge += dep;
            withdraw -= sum(s, uid, MoneyRoutes.WITHDRAW, m);
            for (JsonObject b : s.lottery.bets) {
                if (b.get("uid").getAsLong() == uid && b.get("awardStatus").getAsInt() != 0 && in(m, b.get("createTime").getAsLong())) {
                    netWin -= b.get("realProfitAmount").getAsDouble();
                }
            }
            if (count(s, uid, MoneyRoutes.BET, m) > 0 && dep >= rules.get("activeRecharge").getAsDouble()) active++;
            if (in(m, u.get("createTime").getAsLong())) added++;
            if (dep > 0 && count(s, uid, MoneyRoutes.DEPOSIT, null) == count(s, uid, MoneyRoutes.DEPOSIT, m)) {
                first++;
                firstMoney += dep;
            }
        }
        double baseFee = recharge * rules.get("baseFeePercent").getAsDouble() / 100;
        double serviceFee = withdraw * rules.get("serviceFeePercent").getAsDouble() / 100;
        double justified = netWin - baseFee - serviceFee, percent = 0;
        for (JsonElement e : rules.getAsJsonArray("commissionPercentList")) {
            JsonObject tier = e.getAsJsonObject();
            if (active >= tier.get("activeNum").getAsInt() && justified >= tier.get("minProfit").getAsDouble()) {
                percent = Math.max(percent, tier.get("commissionPercent").getAsDouble());
            }
        }
        double commission = Math.round(Math.max(0, justified) * percent) / 100.0;
        JsonObject o = new JsonObject();
        o.addProperty("month", m.toString());
        o.addProperty("totalRecharge", recharge);
        o.addProperty("totalWithdraw", withdraw);
        o.addProperty("totalBalance", recharge - withdraw);
        o.addProperty("netWin", netWin);
        o.addProperty("companyProfit", netWin);
        o.addProperty("baseFeePercent", rules.get("baseFeePercent").getAsDouble());
        o.addProperty("baseFee", baseFee);
        o.addProperty("serviceFeePercent", rules.get("serviceFeePercent").getAsDouble());
        o.addProperty("serviceFee", serviceFee);
        o.addProperty("platformFee", baseFee + serviceFee);
        o.addProperty("accountAdjustment", 0.0);
        o.addProperty("remark", "");
        o.addProperty("justifyNetWin", justified);
        o.addProperty("activeNum", active);
        o.addProperty("addUserNum", added);
        o.addProperty("firstRechargeNum", first);
        o.addProperty("firstRechargeMoney", firstMoney);
        o.addProperty("commissionPercent", percent);
        o.addProperty("commission", commission);
        o.addProperty("actualCommission", commission);
        o.addProperty("status", m.equals(YearMonth.now()) ? 0 : 1);
        return o;
    }

    /** Commission earned over the last twelve months less what was withdrawn. */
    private static double balance(Store s, JsonObject rules, JsonObject agent) {
        long uid = agent.get("uid").getAsLong();
        double earned = 0;
        for (int i = 0; i < 12; i++) earned += report(s, rules, uid, YearMonth.now().minusMonths(i)).get("commission").getAsDouble();
        for (JsonObject o : MoneyRoutes.orders(s, uid, "proxyWithdraw")) earned -= o.get("goldCoin").getAsDouble();
        return Math.round(earned * 100) / 100.0;
    }
}
