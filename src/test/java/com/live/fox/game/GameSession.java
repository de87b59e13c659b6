package com.live.fox.game;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.live.fox.AppHost;
import com.live.fox.data.entity.BaseInfo;
import com.live.fox.manager.UserManager;
import com.live.fox.utils.SpUtils;

import org.robolectric.shadows.ShadowLooper;

import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;

import foxserver.FoxServer;

/** Test helper for the game screens: the stand-in server as the splash leaves it, and a logged-in user. */
final class GameSession {
    private GameSession() {
    }

    /** Starts the server, saves its URLs and config as the splash does, and logs in the seed user Linh. */
    static FoxServer loggedIn() throws Exception {
        FoxServer server = AppHost.server();
        AppHost.presentAsDevice();
        forgetLastTaps();
        SpUtils.getInstance("get_way_url").putString("get_way_base_url", server.baseUrl());
        SpUtils.getInstance("config_url").putString("config_base_url", server.baseUrl());
        config.AppConfig.baseInfo = new Gson().fromJson(server.store().config, BaseInfo.class);
        JsonObject login = new JsonObject();
        login.addProperty("mobile", "0912345678");
        login.addProperty("password", "123456");
        String token = post(server, "/center-client/sys/auth/login", login, null).getAsJsonObject("data").get("token").getAsString();
        SpUtils.getInstance("userinfo").putString("token", token);
        UserManager.setUserJson(post(server, "/center-client/sys/user/get/info", new JsonObject(), token).get("data").toString());
        return server;
    }

    /**
     * The app's fast-tap guards keep the last tap's time in statics; ViewUtils reads the test's clock, which
     * starts again each test, so a tap of an earlier test must not count as a moment ago.
     */
    private static void forgetLastTaps() throws Exception {
        com.live.fox.utils.ClickUtils.lastClickTime = Long.MIN_VALUE / 2;
        Field lastTime = util.ViewUtils.class.getDeclaredField("lastTime");
        lastTime.setAccessible(true);
        lastTime.setLong(null, Long.MIN_VALUE / 2);
    }

    private static JsonObject post(FoxServer server, String path, JsonObject body, String token) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        if (token != null) c.setRequestProperty("Authorization", "HSBox " + token);
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    /**
     * Waits, if need be, for the next issue of a lottery, so that betting stays open for the next seconds
     * (the server closes an issue closeSeconds before its draw; issues follow the clock from midnight).
     */
    static void awaitOpenIssue(FoxServer server, String lottery, int seconds) throws InterruptedException {
        for (com.google.gson.JsonElement e : server.store().seed.getAsJsonArray("lotteries")) {
            JsonObject g = e.getAsJsonObject();
            if (!g.get("name").getAsString().equals(lottery)) continue;
            long now = System.currentTimeMillis(), length = g.get("seconds").getAsLong() * 1000;
            long midnight = java.time.LocalDate.now().atStartOfDay(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli();
            long left = length - (now - midnight) % length;
            // The bet screen counts the first seconds of an issue as closed too (it opens 55 seconds before the draw).
            if (left - g.get("closeSeconds").getAsLong() * 1000 < seconds * 1000L) Thread.sleep(left + 6000);
        }
    }

    /**
     * Runs the main looper, with the app's requests answered meanwhile and its clock moving on (animations
     * end), until the value appears (non-null, not false).
     */
    static <T> T waitFor(Supplier<T> value) throws InterruptedException {
        T result = null;
        for (int i = 0; i < 300 && (result == null || Boolean.FALSE.equals(result)); i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
            result = value.get();
        }
        return result;
    }

    /** The texts shown under a view. */
    static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }

    /** A pull or a scroll to the end: the refresh layout calls its refresh or load-more listener. */
    static void pull(com.scwang.smart.refresh.layout.SmartRefreshLayout layout, boolean more) throws Exception {
        Field field = com.scwang.smart.refresh.layout.SmartRefreshLayout.class.getDeclaredField(more ? "mLoadMoreListener" : "mRefreshListener");
        field.setAccessible(true);
        if (more) ((OnLoadMoreListener) field.get(layout)).onLoadMore(layout);
        else ((OnRefreshListener) field.get(layout)).onRefresh(layout);
    }

    /** Whether the refresh layout has been told that no more pages follow. */
    static boolean noMoreData(com.scwang.smart.refresh.layout.SmartRefreshLayout layout) throws Exception {
        Field noMore = com.scwang.smart.refresh.layout.SmartRefreshLayout.class.getDeclaredField("mFooterNoMoreData");
        noMore.setAccessible(true);
        return noMore.getBoolean(layout);
    }
}
