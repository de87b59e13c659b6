package com.live.fox.wallet;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import android.widget.TextView;

import com.live.fox.AppHost;
import com.live.fox.R;
import com.live.fox.data.entity.BaseInfo;
import com.live.fox.manager.UserManager;
import com.live.fox.utils.SpUtils;

import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.function.Supplier;

import config.AppConfig;
import foxserver.FoxServer;

/** Test helper: a user signed in against the stand-in server as the splash and login leave the app, and a wait loop. */
public final class Session {
    private Session() {
    }

    /** Signs in with the account and password, saving the server's URL, config, token and user as the app does. */
    public static FoxServer signIn(String account, String password) throws Exception {
        FoxServer server = AppHost.server();
        AppHost.presentAsDevice();
        AppConfig.baseInfo = new Gson().fromJson(server.store().config, BaseInfo.class);
        SpUtils.getInstance("get_way_url").putString("get_way_base_url", server.baseUrl());
        SpUtils.getInstance("config_url").putString("config_base_url", server.baseUrl());
        SpUtils.getInstance("share").putString("shareUrl", AppConfig.baseInfo.getShareUrl());
        JsonObject login = new JsonObject();
        login.addProperty("account", account);
        login.addProperty("password", password);
        String token = call(server, "/center-client/sys/auth/login", login, null).get("token").getAsString();
        SpUtils.getInstance("userinfo").put("token", token);
        UserManager.setUserJson(call(server, "/center-client/sys/user/get/info", new JsonObject(), token).toString());
        return server;
    }

    private static JsonObject call(FoxServer server, String path, JsonObject body, String token) throws Exception {
        HttpRequest.Builder req = HttpRequest.newBuilder(URI.create(server.baseUrl() + path))
                .header("Content-Type", "application/json").POST(HttpRequest.BodyPublishers.ofString(body.toString()));
        if (token != null) req.header("Authorization", "HSBox " + token);
        String answer = HttpClient.newHttpClient().send(req.build(), HttpResponse.BodyHandlers.ofString()).body();
        return JsonParser.parseString(answer).getAsJsonObject().getAsJsonObject("data");
    }

    /** A user's tap, some time after the last one (past the app's click debounce). */
    public static void tap(android.view.View view) {
        com.live.fox.utils.ClickUtils.lastClickTime = 0;
        com.live.fox.utils.ClickUtils.lastFastClickTime = 0;
        view.performClick();
    }

    /** The text of the last toast shown: the app's own tip (CustomToast) or a plain one (null: none). */
    public static String lastToast() {
        android.widget.Toast toast = ShadowToast.getLatestToast();
        if (toast == null) return null;
        if (toast.getView() != null && toast.getView().findViewById(R.id.t_text) != null) {
            return ((TextView) toast.getView().findViewById(R.id.t_text)).getText().toString();
        }
        return ShadowToast.getTextOfLatestToast();
    }

    /** Runs the main looper, with the app's requests answered meanwhile, until the value appears (null if it never does). */
    public static <T> T waitFor(Supplier<T> value) throws InterruptedException {
        T result = null;
        for (int i = 0; i < 300 && result == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
            try {
                result = value.get();
            } catch (RuntimeException notYet) {
                result = null;
            }
        }
        return result;
    }
}
