package com.live.fox.agent;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.live.fox.AppHost;
import com.live.fox.data.entity.BaseInfo;
import com.live.fox.manager.UserManager;
import com.live.fox.utils.SpUtils;

import config.AppConfig;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicLong;

import foxserver.FoxServer;

/** The agent tests' world: users made in the stand-in server's store, one of them signed in, and the screens they open. */
final class AgentWorld {
    private static final AtomicLong NEXT_UID = new AtomicLong(700000);
    final FoxServer server;

    AgentWorld() throws Exception {
        server = AppHost.start();
    }

    /** A new user in the server's store (parent: the agent it registered under, or 0). */
    JsonObject user(String phone, boolean agent, long parent) {
        long uid = NEXT_UID.incrementAndGet();
        JsonObject u = new JsonObject();
        u.addProperty("uid", uid);
        u.addProperty("phone", phone);
        u.addProperty("email", "");
        u.addProperty("password", "x");
        u.addProperty("nickname", "U" + uid);
        u.addProperty("avatar", "");
        u.addProperty("goldCoin", 0.0);
        u.addProperty("anchorCoin", 0.0);
        u.addProperty("userLevel", 1);
        u.addProperty("status", 0);
        u.addProperty("proxyStatus", agent ? 1 : 0);
        if (parent != 0) u.addProperty("puid", parent);
        u.addProperty("createTime", System.currentTimeMillis());
        server.store().users.put(uid, u);
        return u;
    }

    /** Signs the user in as the start and login screens leave it: the server's base URL, a token and the user's JSON. */
    void signIn(JsonObject u) {
        SpUtils.getInstance("get_way_url").putString("get_way_base_url", server.baseUrl());
        AppConfig.baseInfo = new Gson().fromJson(server.store().config, BaseInfo.class);
        String token = "t" + u.get("uid").getAsLong();
        server.store().tokens.put(token, u.get("uid").getAsLong());
        SpUtils.getInstance("userinfo").putString("token", token);
        JsonObject me = new JsonObject();
        for (String k : new String[]{"uid", "nickname", "phone", "proxyStatus", "goldCoin", "userLevel"}) me.add(k, u.get(k));
        UserManager.getInstance().saveUserInfo(me.toString());
    }

    /** This month the user deposits and then loses a lottery bet (settled), as the server records them. */
    void depositsAndLoses(JsonObject u, double deposit, double lost) {
        deposit(u, deposit);
        record(u, 5, -lost);
        JsonObject bet = new JsonObject();
        bet.add("uid", u.get("uid"));
        bet.addProperty("betAmount", lost);
        bet.addProperty("awardStatus", 2);
        bet.addProperty("realProfitAmount", -lost);
        bet.addProperty("createTime", System.currentTimeMillis());
        server.store().lottery.bets.add(0, bet);
    }

    /** A deposit the server has credited to the user. */
    void deposit(JsonObject u, double money) {
        record(u, 1, money);
    }

    private void record(JsonObject u, int type, double change) {
        JsonObject r = new JsonObject();
        r.addProperty("id", NEXT_UID.incrementAndGet());
        r.add("uid", u.get("uid"));
        r.addProperty("type", type);
        r.addProperty("field", "goldCoin");
        r.addProperty("goldCoin", change);
        r.addProperty("gmtCreate", System.currentTimeMillis());
        server.store().records.add(0, r);
    }

    /** Starts the screen a previous screen asked for, as Android would. */
    <T extends Activity> T open(Class<T> cls) throws InterruptedException {
        Intent next = AppHost.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        if (next == null || !next.getComponent().getClassName().equals(cls.getName())) {
            throw new AssertionError("expected " + cls.getName() + ", started " + next);
        }
        return Robolectric.buildActivity(cls, next).setup().get();
    }
}
