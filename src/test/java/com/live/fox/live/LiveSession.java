package com.live.fox.live;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.live.fox.AppHost;
import com.live.fox.data.entity.BaseInfo;
import com.live.fox.manager.UserManager;
import com.live.fox.utils.SpUtils;

import org.robolectric.shadows.ShadowLooper;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.function.Supplier;

import config.AppConfig;
import foxserver.FoxServer;

/** Test helper for the live and message screens: a user signed in as login leaves the app, server calls and a wait loop. */
public final class LiveSession {
    private LiveSession() {
    }

    /** Signs in with the account and password, saving the server's URL, config, token and user as the app does. */
    public static FoxServer signIn(String account, String password) throws Exception {
        FoxServer server = AppHost.server();
        AppHost.presentAsDevice();
        AppConfig.baseInfo = new Gson().fromJson(server.store().config, BaseInfo.class);
        SpUtils.getInstance("get_way_url").putString("get_way_base_url", server.baseUrl());
        SpUtils.getInstance("config_url").putString("config_base_url", server.baseUrl());
        String token = token(account, password);
        SpUtils.getInstance("userinfo").put("token", token);
        UserManager.setUserJson(call("/center-client/sys/user/get/info", new JsonObject(), token).toString());
        return server;
    }

    /** Starts the app as a phone does: the splash, then the main screen it opens. */
    public static com.live.fox.MainActivity openMain() throws Exception {
        AppHost.server();
        AppHost.presentAsDevice();
        org.robolectric.Robolectric.buildActivity(com.live.fox.ui.SplashActivity.class).setup();
        android.content.Intent next = waitFor(() -> org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity());
        if (next == null) throw new AssertionError("the splash did not reach the main screen");
        com.live.fox.MainActivity main = org.robolectric.Robolectric.buildActivity(com.live.fox.MainActivity.class, next).setup().get();
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        return main;
    }

    /** Opens the anchor's live room as the app does (PlayLiveActivity.start with the anchor the server lists); waits until it is entered. */
    public static com.live.fox.ui.live.PlayLiveActivity enterRoom(long anchorId) throws Exception {
        JsonObject ask = new JsonObject();
        ask.addProperty("anchorId", anchorId);
        com.live.fox.data.entity.Anchor anchor = new Gson().fromJson(call("/live-client/live/anchorInfo", ask, null), com.live.fox.data.entity.Anchor.class);
        android.content.Intent intent = new android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(), com.live.fox.ui.live.PlayLiveActivity.class)
                .putExtra("currentAnchor", anchor);
        com.live.fox.ui.live.PlayLiveActivity room = org.robolectric.Robolectric.buildActivity(com.live.fox.ui.live.PlayLiveActivity.class, intent).setup().get();
        if (waitFor(() -> room.roomData) == null) throw new AssertionError("the room was not entered");
        return room;
    }

    /** A token for the account, as another device of that user would hold. */
    public static String token(String account, String password) throws Exception {
        JsonObject login = new JsonObject();
        login.addProperty("account", account);
        login.addProperty("password", password);
        return call("/center-client/sys/auth/login", login, null).get("token").getAsString();
    }

    /** Calls the server as another device would; answers the data. */
    public static JsonObject call(String path, JsonObject body, String token) throws Exception {
        HttpRequest.Builder req = HttpRequest.newBuilder(URI.create(AppHost.server().baseUrl() + path))
                .header("Content-Type", "application/json").POST(HttpRequest.BodyPublishers.ofString(body.toString()));
        if (token != null) req.header("Authorization", "HSBox " + token);
        String answer = HttpClient.newHttpClient().send(req.build(), HttpResponse.BodyHandlers.ofString()).body();
        JsonObject o = JsonParser.parseString(answer).getAsJsonObject();
        return o.get("data") != null && o.get("data").isJsonObject() ? o.getAsJsonObject("data") : o;
    }

    /** Runs the main looper, with the app's requests answered meanwhile, until the value appears (null if it never does). */
    public static <T> T waitFor(Supplier<T> value) throws InterruptedException {
        T result = null;
        for (int i = 0; i < 300 && result == null; i++) {
            // The main looper's clock moves with the wait, so the app's delayed work (the chat's batches) runs.
            ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.MILLISECONDS);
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
