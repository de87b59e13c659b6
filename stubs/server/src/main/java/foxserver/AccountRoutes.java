// Stands in for the app server's start-up config, accounts, tokens, profile and VIP endpoints.
package foxserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.Random;
import java.util.UUID;

final class AccountRoutes {
    private static final Random RANDOM = new Random();
    private static final long DAY = 86_400_000L;

    static void register(Map<String, FoxServer.Route> routes, Store s) {
        // service.ConfigApi.getConfig(platform)
        routes.put("/config-client/base/system/baseInfo", r -> s.config);
        routes.put("/config-client/base/system/configNew", r -> s.seed.get("tabs"));
        routes.put("/center-client/sys/auth/check/token", r -> userToken(r.user(), r.token()));
        routes.put("/center-client/sys/auth/login", r -> {
            String account = r.has("email") ? r.str("email") : r.has("mobile") ? r.str("mobile") : r.str("account");
            JsonObject u = s.userByAccount(account);
            if (u == null) throw new FoxServer.Fail(1, "no such user");
            if (u.get("password").getAsString().isEmpty()) throw new FoxServer.Fail(1, "No password set");
            if (!u.get("password").getAsString().equals(r.str("password"))) throw new FoxServer.Fail(1, "wrong password");
            checkStatus(u);
            return userToken(u, s.issueToken(u));
        });
        // The code is only stored in s.codes, and the route returns null; unlike a real
        // verification-code service, no SMS or email is sent.
        FoxServer.Route sendCode = r -> {
            String code = String.format("%04d", RANDOM.nextInt(10_000)); // the reset page takes 4 digits
            s.codes.put(r.str("mobile"), code);
            return null;
        };
        routes.put("/order/sms/config/send/vcode", sendCode);
        routes.put("/order/email/config/send/vcode", sendCode);
        FoxServer.Route isRegistered = r -> s.userByAccount(account(r)) == null ? "0" : "1";
        routes.put("/center-client/sys/user/phone/isRegiste", isRegistered);
        routes.put("/center-client/sys/user/email/isRegiste", isRegistered);
        // A right code logs an existing account in (UserToken); for a new account data is null and it registers next.
        FoxServer.Route codeValidate = r -> {
            String account = account(r);
            if (!r.str("vcode").equals(s.codes.get(account))) throw new FoxServer.Fail(1, "wrong verification code");
            s.codes.put(account, "validated");
            JsonObject u = s.userByAccount(account);
            if (u == null) return null;
            checkStatus(u);
            return userToken(u, s.issueToken(u));
        };
        routes.put("/center-client/sys/auth/phone/reg/codeValidate", codeValidate);
        routes.put("/center-client/sys/auth/email/reg/codeValidate", codeValidate);
        FoxServer.Route registerInfo = r -> {
            String account = account(r);
            if (!"validated".equals(s.codes.get(account))) throw new FoxServer.Fail(1, "verify the account first");
            if (s.userByAccount(account) != null) throw new FoxServer.Fail(1, "account already registered");
            if (r.str("password").length() < 6) throw new FoxServer.Fail(1, "password too short");
            s.codes.remove(account);
            JsonObject u = new JsonObject();
            u.addProperty("uid", 300000 + s.nextId());
            u.addProperty("phone", r.has("mobile") ? account : "");
            u.addProperty("email", r.has("email") ? account : "");
            u.addProperty("password", r.str("password"));
            u.addProperty("nickname", r.has("nickname") ? r.str("nickname") : "user" + u.get("uid").getAsLong());
            u.addProperty("avatar", r.str("avatar"));
            u.addProperty("sex", r.num("sex", 1));
            u.addProperty("signature", "");
            u.addProperty("goldCoin", 0.0);
            u.addProperty("anchorCoin", 0.0);
            u.addProperty("promotionBalance", 0.0);
            u.addProperty("createTime", System.currentTimeMillis());
            u.addProperty("userLevel", 1);
            u.add("badgeList", new com.google.gson.JsonArray());
            u.addProperty("status", 0);
            u.addProperty("auth", 0);
            u.addProperty("proxyStatus", 0);
            u.addProperty("puid", r.num("puid", 0));
            s.users.put(u.get("uid").getAsLong(), u);
            return userToken(u, s.issueToken(u));
        };
        routes.put("/center-client/sys/auth/phone/reg/info", registerInfo);
        routes.put("/center-client/sys/auth/email/reg/info", registerInfo);
        // A card of a manager of the room the caller is in (its own live room, or the one whose audience holds it) carries badge 5.
        routes.put("/center-client/sys/user/get/info", r -> {
            long me = r.user().get("uid").getAsLong();
            JsonObject v = s.view(r.target("uid"), me);
            for (JsonObject room : s.rooms.values()) {
                if ((room.get("anchorId").getAsLong() == me || Store.ids(room, "audience").contains(me))
                        && Store.ids(room, "managers").contains(v.get("uid").getAsLong())) {
                    com.google.gson.JsonArray badges = v.getAsJsonArray("badgeList").deepCopy();
                    badges.add(5);
                    v.add("badgeList", badges);
                    break;
                }
            }
            return v;
        });
        routes.put("/center-client/sys/user/assets", r -> {
            JsonObject u = r.user(), a = new JsonObject();
            a.addProperty("uid", u.get("uid").getAsLong());
            a.add("goldCoin", u.get("goldCoin"));
            a.add("anchorCoin", u.get("anchorCoin"));
            return a;
        });
        // Sets the password: with "vcode" the account's code (a reset without login), else the logged-in
        // user's, whose old password must match when one is set.
        routes.put("/center-client/sys/user/update/pwd", r -> {
            String password = r.str("password");
            if (!password.matches("[0-9A-Za-z]{6,12}")) throw new FoxServer.Fail(1, "the password needs 6 to 12 letters or digits");
            JsonObject u;
            if (r.has("vcode")) {
                u = s.userByAccount(account(r));
                if (u == null) throw new FoxServer.Fail(1, "no such user");
                if (!r.str("vcode").equals(s.codes.get(account(r)))) throw new FoxServer.Fail(1, "wrong verification code");
                s.codes.remove(account(r));
            } else {
                u = r.user();
                String old = u.get("password").getAsString();
                if (!old.isEmpty() && !old.equals(r.str("oldPassword"))) throw new FoxServer.Fail(1, "wrong old password");
            }
            u.addProperty("password", password);
            return null;
        });
        routes.put("/center-client/sys/user/determine/pwd", r -> r.user().get("password").getAsString().isEmpty() ? "succ" : "err");
        // http.UserApi.updateUserInfo: one of avatar, nickname (a paid rename) or sex.
        routes.put("/center-client/sys/user/update/info", r -> {
            JsonObject u = r.user();
            if (r.has("nickname")) {
                s.change(u, "goldCoin", -s.seed.getAsJsonObject("systemConfig").get("updateNikeNameMoney").getAsDouble(), 9, "rename");
                u.addProperty("nickname", r.str("nickname"));
            }
            if (r.has("avatar")) u.addProperty("avatar", r.str("avatar"));
            if (r.has("sex")) u.addProperty("sex", r.num("sex", 1));
            if (r.has("signature")) u.addProperty("signature", r.str("signature"));
            return s.view(u, u.get("uid").getAsLong());
        });
        // A user who has deposited or holds gold coins sees the games of the store build.
        routes.put("/center-client/sys/user/isFreeUser", r -> {
            JsonObject u = r.user();
            return u.get("goldCoin").getAsDouble() > 0 || !MoneyRoutes.orders(s, u.get("uid").getAsLong(), "recharge").isEmpty();
        });
        routes.put("/center-client/sys/user/user/mobile", r -> {
            JsonObject u = r.user();
            if (!r.str("vcode").equals(s.codes.remove(r.str("mobile")))) throw new FoxServer.Fail(1, "wrong verification code");
            u.addProperty("phone", r.str("mobile"));
            return null;
        });
        // No login needed: a new account uploads its avatar before it registers.
        FoxServer.Route upload = r -> {
            byte[] file = r.files.values().stream().findFirst().orElseThrow(() -> new FoxServer.Fail(1, "no file"));
            String id = UUID.randomUUID() + ".jpg";
            s.files.put(id, file);
            JsonObject o = new JsonObject();
            o.addProperty("filePath", s.baseUrl + "/files/" + id);
            return o;
        };
        routes.put("/center-client/center/upload/userIcon", upload);
        routes.put("/center-client/center/upload/exposeUpload", upload);

        routes.put("/config-client/config/vip", r -> s.seed.get("vipGrades"));
        routes.put("/config-client/config/kefu", r -> s.seed.get("kefu"));
        routes.put("/center-client/sys/user/get/vip/info", r -> {
            JsonObject u = r.target("uid");
            return u.has("vip") ? noble(u) : null;
        });
        routes.put("/live-recreation/vip/buyVip", r -> buyVip(s, r, r.user().has("vip") ? "upgrade or renew instead" : null));
        routes.put("/live-recreation/vip/reNewVip", r -> buyVip(s, r, r.user().has("vip") ? null : "no VIP to renew"));
        routes.put("/live-recreation/vip/upVip", r -> {
            JsonObject u = r.user();
            if (!u.has("vip") || r.num("levelId", 0) <= u.getAsJsonObject("vip").get("levelId").getAsInt()) {
                throw new FoxServer.Fail(1, "choose a higher grade");
            }
            return buyVip(s, r, null);
        });
        routes.put("/live-recreation/vip/hide", r -> {
            JsonObject u = r.user();
            if (!u.has("vip")) throw new FoxServer.Fail(1, "no VIP");
            for (String k : new String[]{"chatHide", "rankHide", "roomHide"}) {
                if (r.has(k)) u.getAsJsonObject("vip").addProperty(k, (int) r.num(k, 0));
            }
            if (r.has("roomHide")) u.addProperty("roomHide", (int) r.num("roomHide", 0));
            if (r.has("chatHide")) u.addProperty("chatHide", (int) r.num("chatHide", 0));
            return noble(u);
        });
    }

    private static String account(Req r) {
        return r.has("email") ? r.str("email") : r.str("mobile");
    }

    private static void checkStatus(JsonObject u) {
        int status = u.get("status").getAsInt();
        if (status == Store.BLOCKED) throw new FoxServer.Fail(451, "account blocked");
        if (status == Store.STOPPED) throw new FoxServer.Fail(993, "account stopped");
    }

    private static JsonObject userToken(JsonObject u, String token) {
        JsonObject t = new JsonObject();
        t.addProperty("uid", u.get("uid").getAsLong());
        t.addProperty("token", token);
        t.addProperty("randomKey", Long.toHexString(RANDOM.nextLong()));
        t.addProperty("randomVector", Long.toHexString(RANDOM.nextLong()));
        return t;
    }

    private static JsonObject noble(JsonObject u) {
        JsonObject n = u.getAsJsonObject("vip").deepCopy();
        n.addProperty("uid", u.get("uid").getAsLong());
        n.addProperty("status", n.get("endTime").getAsLong() < System.currentTimeMillis() ? 1 : 0);
        return n;
    }

    /** Buys, renews or upgrades a grade of vipGrades: the price leaves goldCoin, the time is added. */
    private static Object buyVip(Store s, Req r, String refusal) {
        if (refusal != null) throw new FoxServer.Fail(1, refusal);
        JsonObject u = r.user(), grade = null;
        int level = (int) r.num("levelId", 0);
        for (JsonElement e : s.seed.getAsJsonArray("vipGrades")) {
            if (e.getAsJsonObject().get("levelId").getAsInt() == level) grade = e.getAsJsonObject();
        }
        if (grade == null) throw new FoxServer.Fail(1, "no such grade");
        s.change(u, "goldCoin", -grade.get("price").getAsDouble(), 8, "VIP " + grade.get("vipName").getAsString());
        JsonObject vip = u.has("vip") ? u.getAsJsonObject("vip") : new JsonObject();
        long now = System.currentTimeMillis();
        long from = vip.has("endTime") ? Math.max(now, vip.get("endTime").getAsLong()) : now;
        vip.addProperty("vipUid", vip.has("vipUid") ? vip.get("vipUid").getAsLong() : 800000 + u.get("uid").getAsLong() % 100000);
        vip.addProperty("levelId", level);
        vip.addProperty("type", level);
        vip.addProperty("group", grade.get("group").getAsInt());
        vip.addProperty("endTime", from + grade.get("days").getAsLong() * DAY);
        for (String k : new String[]{"chatHide", "rankHide", "roomHide"}) if (!vip.has(k)) vip.addProperty(k, 0);
        u.add("vip", vip);
        com.google.gson.JsonArray badges = new com.google.gson.JsonArray();
        for (JsonElement b : u.getAsJsonArray("badgeList")) if (b.getAsInt() < 6 || b.getAsInt() > 10) badges.add(b);
        badges.add(5 + level);
        u.add("badgeList", badges);
        return noble(u);
    }
}
