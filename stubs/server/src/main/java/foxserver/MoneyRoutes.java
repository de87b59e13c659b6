// Stands in for the app server's money endpoints: deposits, withdrawals, exchanges, asset records, bank cards,
// game platforms with their wallets and transfers, and the game catalogue.
package foxserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

final class MoneyRoutes {
    static final int DEPOSIT = 1, WITHDRAW = 2, EXCHANGE = 3, TRANSFER = 4, BET = 5, WIN = 6;
    private static final int BANK_COUNT = 3;

    static void register(Map<String, FoxServer.Route> routes, Store s) {
        JsonObject rules = s.seed.getAsJsonObject("systemConfig");
        FoxServer.Route deposit = r -> {
            JsonObject u = r.user();
            double gold = r.has("sectionGold") ? r.money("sectionGold") : r.has("trueRmb") ? r.money("trueRmb") : r.money("rechargeMoney");
            JsonObject o = order(s, u, "recharge", gold, 1);
            o.addProperty("payType", r.str("payType"));
            o.addProperty("thirdOrderNo", r.str("thirdOrderNo"));
            o.addProperty("accountBankName", r.str("accountBankName"));
            o.addProperty("accountNumber", r.str("accountNumber"));
            s.change(u, "goldCoin", gold, DEPOSIT, "recharge");
            if (u.has("puid") && s.users.containsKey(u.get("puid").getAsLong())) {
                double rebate = gold * s.seed.getAsJsonObject("promotion").get("investRebate").getAsDouble() / 100;
                s.change(s.users.get(u.get("puid").getAsLong()), "promotionBalance", rebate, 11, "rebate from " + u.get("uid").getAsLong());
            }
            return o;
        };
        routes.put("/order/pay/config/usdtOrder", deposit);
        routes.put("/order/pay/config/bankOrder", deposit);
        routes.put("/order/pay/config/cardOrder", r -> {
            deposit.handle(r);
            return "Your card was accepted";
        });
        // RechargeNewActivity: the pay channels, the platform's accounts to pay to, the accounts
        // the user paid from, and the online payment, whose page is the answer.
        routes.put("/order/pay/config/list", r -> s.seed.get("payChannels"));
        routes.put("/order/pay/config/bankList", r -> s.seed.get("payAccounts"));
        routes.put("/order/pay/config/bankHistory", r -> {
            JsonArray out = new JsonArray();
            java.util.Set<String> seen = new java.util.HashSet<>();
            for (JsonObject o : orders(s, r.uid(), "recharge")) {
                String no = o.get("accountNumber").getAsString();
                if (no.isEmpty() || !seen.add(no)) continue;
                JsonObject h = new JsonObject();
                h.addProperty("cardNo", no);
                h.add("cardName", o.get("accountBankName"));
                out.add(h);
            }
            return out;
        });
        routes.put("/order/pay/config/onlineOrder", r -> {
            JsonObject o = (JsonObject) deposit.handle(r), page = new JsonObject();
            page.addProperty("payHtml", "<html><body><h3>Order " + o.get("orderNo").getAsString() + "</h3><p>"
                    + o.get("money").getAsDouble() + " coins are paid in.</p></body></html>");
            return page;
        });
        // The agent channel's agents (AgentRechargeDialog): those whose own coins cover the coins asked for, with their QQ and WeChat.
        routes.put("/order/pay/agent/list", r -> {
            double gold = r.money("goldCoin");
            JsonArray out = new JsonArray();
            for (JsonElement e : s.seed.getAsJsonArray("payAgents")) {
                if (s.users.get(e.getAsJsonObject().get("uid").getAsLong()).get("goldCoin").getAsDouble() >= gold) out.add(e);
            }
            return out;
        });

        // Withdrawal: withdrawType 1 gold coins, 2 anchor coins; the money leaves at once and waits for review (status 0).
        routes.put("/center-client/user/withdraw", r -> {
            JsonObject u = r.user();
            double cash = r.money("cash");
            if (cash < rules.get("minWithdraw").getAsDouble()) throw new FoxServer.Fail(1, "below the minimum withdrawal");
            if (!u.has("bank")) throw new FoxServer.Fail(1, "bind a bank card first");
            checkCashPassword(u, r);
            int type = (int) r.num("withdrawType", 1);
            if (type != 2 && !statement(s, u, rules).get("withdraw").getAsBoolean()) throw new FoxServer.Fail(1, "bets do not yet cover your deposits");
            JsonObject rec = s.change(u, type == 2 ? "anchorCoin" : "goldCoin", -cash, WITHDRAW, "withdraw");
            JsonObject o = order(s, u, "withdraw", cash, 0);
            o.addProperty("withdrawType", type);
            o.addProperty("cash", cash);
            o.add("cardNo", u.getAsJsonObject("bank").get("cardNo"));
            o.add("anchorName", u.get("nickname"));
            o.add("balance", rec.get("balance"));
            return o;
        });
        routes.put("/center-client/user/withdraw/list", r -> withdrawals(s, r, (int) r.num("withdrawType", 1)));
        routes.put("/center-client/user/withdraw/family/list", r -> withdrawals(s, r, 2));
        routes.put("/center-client/user/statement", r -> statement(s, r.user(), rules));
        routes.put("/config-client/config-client/base/withdrawRule", r -> {
            JsonObject o = new JsonObject();
            o.addProperty("type", r.num("type", 1));
            o.addProperty("content", rules.get("withdrawRule").getAsString());
            return o;
        });

        // Anchor coins to gold coins at exchangeRate.
        routes.put("/center-client/assets/change/coin", r -> {
            JsonObject u = r.user();
            double coins = r.money("anchorCoin"), gold = coins * rules.get("exchangeRate").getAsDouble();
            s.change(u, "anchorCoin", -coins, EXCHANGE, "exchange");
            s.change(u, "goldCoin", gold, EXCHANGE, "exchange");
            JsonObject o = order(s, u, "exchange", gold, 1);
            o.addProperty("anchorCoin", coins);
            o.addProperty("resultCoin", gold);
            return o;
        });
        routes.put("/center-client/assets/change/list", r -> Store.page(orders(s, r.uid(), "exchange"), r, 10));

        routes.put("/center-client/sys/user/asset/getAssetType", r -> s.seed.get("assetTypes"));
        routes.put("/center-client/sys/user/asset/record", r -> {
            long uid = r.uid(), since = System.currentTimeMillis() - 86_400_000L * new int[]{1, 1, 7, 30}[(int) Math.min(3, r.num("timeType", 3))];
            int type = (int) r.num("type", 0);
            List<JsonObject> mine = filter(s.records, rec -> rec.get("uid").getAsLong() == uid && rec.get("gmtCreate").getAsLong() >= since
                    && (type == 0 || rec.get("type").getAsInt() == type));
            double in = 0, out = 0;
            for (JsonObject rec : mine) {
                double v = rec.get("goldCoin").getAsDouble();
                if (v > 0) in += v; else out -= v;
            }
            JsonObject o = new JsonObject();
            o.add("centerUserAssetsPlusVOS", FoxServer.GSON.toJsonTree(Store.page(mine, r, 20)));
            o.addProperty("totalIncome", in);
            o.addProperty("totalExpenditure", out);
            return o;
        });

        routes.put("/center-client/sys/user/user/bank/selected", r -> {
            JsonObject u = r.user();
            return u.has("bank") ? u.get("bank") : null;
        });
        routes.put("/center-client/sys/user/user/bank/list", r -> banks(r.user()));
        // Selects one of the user's cards for withdrawals.
        routes.put("/center-client/sys/user/user/switchBank", r -> {
            JsonObject u = r.user();
            for (JsonElement e : banks(u)) {
                if (e.getAsJsonObject().get("cardNo").getAsString().equals(r.str("cardNo"))) {
                    u.add("bank", e);
                    return e;
                }
            }
            throw new FoxServer.Fail(1, "no such card");
        });
        // Binds a card (checked with the code sent to the user's phone), selects it and sets the withdrawal password.
        routes.put("/center-client/sys/user/user/addCashAccount", r -> {
            JsonObject u = r.user(), bank = new JsonObject();
            JsonArray banks = banks(u);
            if (!r.has("cardNo") || !r.has("bankName") || !r.has("trueName")) throw new FoxServer.Fail(1, "name, bank and card number are required");
            if (!r.str("vcode").equals(s.codes.remove(u.get("phone").getAsString()))) throw new FoxServer.Fail(1, "wrong verification code");
            if (banks.size() >= BANK_COUNT) throw new FoxServer.Fail(1, "no more cards can be bound");
            bank.addProperty("cardId", s.nextId());
            bank.addProperty("cardNo", r.str("cardNo"));
            bank.addProperty("bankName", r.str("bankName"));
            bank.addProperty("trueName", r.str("trueName"));
            bank.add("mobile", u.get("phone"));
            bank.addProperty("bankCount", BANK_COUNT);
            banks.add(bank);
            u.add("bank", bank);
            if (r.has("cashPassword")) u.addProperty("cashPassword", r.str("cashPassword"));
            return bank;
        });

        // Game platforms: each user has a wallet per platform ("platforms" on the user).
        // label 1: the platforms with this user's wallets; otherwise the game centre's menus (the game labels).
        routes.put("/center-client/center/game/gamePlatforms", r -> {
            if (r.num("label", 1) == 1) return wallets(s, r.user(), r.str("gamePlatform"));
            JsonArray menus = new JsonArray();
            for (JsonElement e : s.seed.getAsJsonArray("gameLabels")) {
                JsonObject l = e.getAsJsonObject(), m = new JsonObject();
                for (String k : new String[]{"id", "name", "remark"}) m.add(k, l.get(k));
                m.add("logo", l.get("img"));
                m.add("icon", l.get("img"));
                m.addProperty("thirdConfig", "");
                menus.add(m);
            }
            return menus;
        });
        routes.put("/center-client/center/game/getBalance", r -> wallets(s, r.user(), r.str("gamePlatform")));
        // type 1 moves coin centre coins to the platform (coin x rate platform coins), type 2 back; a shortfall is a failed transfer, not a refusal.
        routes.put("/center-client/center/game/transfer", r -> {
            JsonObject u = r.user();
            JsonObject p = platform(s, r.str("gamePlatform"));
            String platform = p.get("gamePlatform").getAsString();
            double coin = r.money("coin"), platformCoin = coin * p.get("rate").getAsDouble();
            boolean in = r.num("type", 1) == 1;
            JsonObject wallets = platforms(u), o = new JsonObject();
            double now = wallets.has(platform) ? wallets.get(platform).getAsDouble() : 0;
            boolean ok = in ? u.get("goldCoin").getAsDouble() >= coin : now >= platformCoin;
            if (ok) {
                s.change(u, "goldCoin", in ? -coin : coin, TRANSFER, (in ? "to " : "from ") + platform);
                now += in ? platformCoin : -platformCoin;
                wallets.addProperty(platform, now);
            }
            o.addProperty("transferResult", ok);
            o.addProperty("msg", ok ? "success" : "insufficient balance");
            o.add("centerBalance", u.get("goldCoin"));
            o.addProperty("balance", now);
            return o;
        });
        routes.put("/center-client/center/game/backAllCoin", r -> {
            JsonObject u = r.user(), wallets = platforms(u);
            for (String p : new ArrayList<>(wallets.keySet())) {
                double v = wallets.get(p).getAsDouble();
                if (v > 0) s.change(u, "goldCoin", v, TRANSFER, "from " + p);
                wallets.addProperty(p, 0.0);
            }
            return wallets(s, u, "");
        });
        routes.put("/pay-client/kickout", r -> {
            JsonObject u = r.user();
            u.remove("playing");
            return "ok";
        });
        routes.put("/center-client/center/game/startGame", r -> {
            JsonObject u = r.user(), game = game(s, r.str("gameId"));
            u.add("playing", game.get("gameId"));
            JsonObject o = new JsonObject();
            o.add("id", game.get("id"));
            o.add("gamePlatform", game.get("gamePlatform"));
            o.addProperty("forwardUrl", s.baseUrl + "/h5/game?gameId=" + game.get("gameId").getAsString() + "&token=" + r.token());
            return o;
        });
        // A room game's address alone: the game started as startGame starts it (the live room's game list).
        routes.put("/center-client/center/game/getGameUrl", r ->
                ((JsonObject) routes.get("/center-client/center/game/startGame").handle(r)).get("forwardUrl").getAsString());
        routes.put("/center-client/center/game/addGameCollection", r -> {
            JsonObject u = r.user();
            java.util.Set<Long> fav = Store.ids(u, "favourites");
            long id = game(s, r.str("gameId")).get("id").getAsLong();
            if (r.str("isCollection").equals("true") || r.str("isCollection").equals("1")) fav.add(id); else fav.remove(id);
            Store.setIds(u, "favourites", fav);
            return fav.contains(id);
        });
        // The labels alone: each label's games come by getGames.
        routes.put("/center-client/center/game/getGameLists", r -> {
            JsonArray labels = s.seed.getAsJsonArray("gameLabels").deepCopy();
            for (JsonElement l : labels) l.getAsJsonObject().remove("homeSonList");
            return labels;
        });
        routes.put("/center-client/center/game/getGames", r -> {
            JsonObject l = label(s, r);
            JsonArray games = l.getAsJsonArray("homeSonList").deepCopy();
            for (JsonElement g : games) g.getAsJsonObject().add("parentId", l.get("id"));
            return games;
        });
        // A label as groups of games: its games, and for a menu of remark 3 the user's favourites ("SANDBOX").
        routes.put("/center-client/center/game/new/getLabelsAndGameList", r -> {
            JsonObject l = label(s, r);
            JsonArray out = new JsonArray();
            java.util.Set<Long> fav = Store.ids(r.user(), "favourites");
            out.add(group(l, l.get("name").getAsString(), l.get("categoryId").getAsString(), g -> true, fav));
            if (l.get("remark").getAsString().equals("3")) out.add(group(l, "SANDBOX", "SANDBOX", g -> fav.contains(g.get("id").getAsLong()), fav));
            return out;
        });
        routes.put("/center-client/center/game/getLiveLabelsAndGameList", r -> {
            JsonArray out = new JsonArray();
            for (JsonElement l : s.seed.getAsJsonArray("gameLabels")) {
                out.add(group(l.getAsJsonObject(), l.getAsJsonObject().get("name").getAsString(), l.getAsJsonObject().get("categoryId").getAsString(), g -> true, java.util.Set.of()));
            }
            return out;
        });
        routes.put("/center-client/center/game/gameConfig", r -> {
            JsonObject o = new JsonObject();
            JsonArray hot = new JsonArray();
            for (JsonElement l : s.seed.getAsJsonArray("gameLabels")) {
                for (JsonElement g : l.getAsJsonObject().getAsJsonArray("homeSonList")) if (g.getAsJsonObject().get("hot").getAsBoolean()) hot.add(g);
            }
            o.addProperty("name", "Hot games");
            o.add("list", hot);
            return o;
        });
        routes.put("/config-client/config/game", r -> s.seed.get("roomGames"));
    }

    /** The page a started game opens (startGame's forwardUrl): the game, the player and the platform wallet. */
    static String gamePage(Store s, Req r) {
        JsonObject u = r.user(), game = game(s, r.str("gameId"));
        String platform = game.get("gamePlatform").getAsString();
        JsonObject wallets = platforms(u);
        double coins = wallets.has(platform) ? wallets.get(platform).getAsDouble() : 0;
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + game.get("name").getAsString()
                + "</title></head><body><h1>" + game.get("name").getAsString() + "</h1><p>" + u.get("nickname").getAsString()
                + "</p><p>" + (platform.isEmpty() ? "" : platform + ": ") + coins + "</p></body></html>";
    }

    /** The user's bound cards, each with bankCount, the most a user may bind. */
    private static JsonArray banks(JsonObject u) {
        if (!u.has("banks")) {
            JsonArray banks = new JsonArray();
            if (u.has("bank")) banks.add(u.get("bank"));
            u.add("banks", banks);
        }
        for (JsonElement e : u.getAsJsonArray("banks")) e.getAsJsonObject().addProperty("bankCount", BANK_COUNT);
        return u.getAsJsonArray("banks");
    }

    /** A user with a withdrawal password must send it as cashPassword. */
    static void checkCashPassword(JsonObject u, Req r) {
        if (u.has("cashPassword") && !u.get("cashPassword").getAsString().equals(r.str("cashPassword"))) {
            throw new FoxServer.Fail(1, "wrong withdrawal password");
        }
    }

    /** Bets made against deposits times statementTimes: withdrawing gold coins needs the first to reach the second. */
    private static JsonObject statement(Store s, JsonObject u, JsonObject rules) {
        long uid = u.get("uid").getAsLong();
        double bets = 0, deposits = 0;
        for (JsonObject rec : s.records) {
            if (rec.get("uid").getAsLong() != uid) continue;
            if (rec.get("type").getAsInt() == BET) bets -= rec.get("goldCoin").getAsDouble();
            if (rec.get("type").getAsInt() == DEPOSIT) deposits += rec.get("goldCoin").getAsDouble();
        }
        double need = deposits * rules.get("statementTimes").getAsDouble();
        JsonObject o = new JsonObject();
        o.addProperty("currentStatement", bets);
        o.addProperty("needStatement", need);
        o.addProperty("withdraw", bets >= need);
        o.add("goldCoin", u.get("goldCoin"));
        o.addProperty("content", rules.get("withdrawRule").getAsString());
        return o;
    }

    private static List<JsonObject> withdrawals(Store s, Req r, int type) {
        return Store.page(filter(orders(s, r.uid(), "withdraw"), o -> o.get("withdrawType").getAsInt() == type), r, 10);
    }

    static List<JsonObject> filter(List<JsonObject> all, Predicate<JsonObject> keep) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : all) if (keep.test(o)) out.add(o);
        return out;
    }

    static JsonObject order(Store s, JsonObject u, String kind, double money, int status) {
        JsonObject o = new JsonObject();
        long now = System.currentTimeMillis();
        o.addProperty("id", s.nextId());
        o.addProperty("orderNo", "FX" + now + o.get("id").getAsLong());
        o.add("uid", u.get("uid"));
        o.addProperty("kind", kind);
        o.addProperty("goldCoin", money);
        o.addProperty("amount", money);
        o.addProperty("money", money);
        o.addProperty("status", status);
        o.addProperty("gmtCreate", now);
        o.addProperty("createTime", now);
        o.addProperty("updateTime", now);
        s.orders.add(0, o);
        return o;
    }

    static List<JsonObject> orders(Store s, long uid, String kind) {
        return filter(s.orders, o -> o.get("uid").getAsLong() == uid && o.get("kind").getAsString().equals(kind));
    }

    private static JsonObject platforms(JsonObject u) {
        if (!u.has("platforms")) u.add("platforms", new JsonObject());
        return u.getAsJsonObject("platforms");
    }

    private static JsonObject platform(Store s, String code) {
        for (JsonElement p : s.seed.getAsJsonArray("platforms")) {
            if (p.getAsJsonObject().get("gamePlatform").getAsString().equals(code)) return p.getAsJsonObject();
        }
        throw new FoxServer.Fail(1, "no such game platform");
    }

    /** The platforms (or one) with this user's balance on each. */
    private static JsonArray wallets(Store s, JsonObject u, String only) {
        JsonArray out = new JsonArray();
        JsonObject mine = platforms(u);
        for (JsonElement e : s.seed.getAsJsonArray("platforms")) {
            JsonObject p = e.getAsJsonObject().deepCopy();
            String code = p.get("gamePlatform").getAsString();
            if (!only.isEmpty() && !only.equals(code)) continue;
            p.addProperty("balance", mine.has(code) ? mine.get(code).getAsDouble() : 0.0);
            p.addProperty("resultStatus", true);
            out.add(p);
        }
        return out;
    }

    private static JsonObject group(JsonObject label, String name, String categoryId, Predicate<JsonObject> keep, java.util.Set<Long> fav) {
        JsonObject o = new JsonObject();
        JsonArray list = new JsonArray();
        for (JsonElement e : label.getAsJsonArray("homeSonList")) {
            JsonObject g = e.getAsJsonObject().deepCopy();
            if (!keep.test(g)) continue;
            g.addProperty("isCollection", fav.contains(g.get("id").getAsLong()));
            g.addProperty("categoryId", categoryId);
            list.add(g);
        }
        o.addProperty("name", name);
        o.addProperty("number", "3");
        o.addProperty("categoryId", categoryId);
        o.addProperty("needCollection", "1");
        o.add("list", list);
        return o;
    }

    private static JsonObject label(Store s, Req r) {
        for (JsonElement l : s.seed.getAsJsonArray("gameLabels")) {
            if (l.getAsJsonObject().get("id").getAsString().equals(r.str("id"))) return l.getAsJsonObject();
        }
        throw new FoxServer.Fail(1, "no such game label");
    }

    private static JsonObject game(Store s, String gameId) {
        for (JsonElement l : s.seed.getAsJsonArray("gameLabels")) {
            for (JsonElement g : l.getAsJsonObject().getAsJsonArray("homeSonList")) {
                JsonObject o = g.getAsJsonObject();
                if (o.get("gameId").getAsString().equals(gameId) || o.get("id").getAsString().equals(gameId)) return o;
            }
        }
        throw new FoxServer.Fail(1, "no such game");
    }
}
