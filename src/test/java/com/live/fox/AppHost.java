package com.live.fox;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSystemProperties;

import com.live.fox.ui.SplashActivity;
import com.live.fox.manager.UserManager;
import com.live.fox.common.CommonApp;
import com.live.fox.utils.ClickUtils;
import com.live.fox.utils.SpUtils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.live.fox.data.entity.BaseInfo;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;

import config.AppConfig;

import foxserver.FoxServer;

/**
 * The host the app runs on under Robolectric: the stand-in server (reached through the "fox.server"
 * setting) and a phone's build properties, sensors and features, so the app's emulator check sees a
 * device by itself.
 */
public final class AppHost {
    private static FoxServer server;
    private static Context serverApp;

    private AppHost() {
    }

    /** The stand-in server of this test's application: each test starts from the seed. */
    public static synchronized FoxServer server() throws java.io.IOException {
        if (server != null && serverApp != RuntimeEnvironment.getApplication()) {
            server.reset();
            serverApp = RuntimeEnvironment.getApplication();
            // A new application is a new process: the app's statics (click gates, loaded tabs) start again.
            ClickUtils.lastClickTime = 0;
            ClickUtils.lastFastClickTime = 0;
            ClickUtils.lastBackTime = 0;
            CommonApp.tabs = new ArrayList<>();
            CommonApp.gameTypes = new ArrayList<>();
            CommonApp.isExiting = false;
            holder.ResultWrapper.getInstance().list.clear();
            app.gift.BetSlip.BetSlipHolder.instance.selected.clear();
            app.gift.BetSlip.BetSlipHolder.instance.selectedByType.clear();
            // The rooms of the last application no longer hear the IM relay.
            try {
                Field listeners = com.live.fox.manager.AppIMManager.class.getDeclaredField("listeners");
                listeners.setAccessible(true);
                ((List<?>) listeners.get(com.live.fox.manager.AppIMManager.ins())).clear();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        if (server == null) {
            serverApp = RuntimeEnvironment.getApplication();
            server = FoxServer.start(0);
        }
        // Each Robolectric sandbox (a graphics mode of its own) has its own server: the setting follows this one's.
        System.setProperty("fox.server", server.baseUrl());
        return server;
    }

    /** The stand-in server, with this host presented as a phone. */
    public static FoxServer start() throws java.io.IOException {
        FoxServer started = server();
        presentAsDevice();
        return started;
    }

    /** Signs in with the account and password, saving the server's URLs, config, token and user as the splash and login leave the app. */
    public static FoxServer signIn(String account, String password) throws Exception {
        FoxServer started = start();
        AppConfig.baseInfo = new Gson().fromJson(started.store().config, BaseInfo.class);
        SpUtils.getInstance("get_way_url").putString("get_way_base_url", started.baseUrl());
        SpUtils.getInstance("config_url").putString("config_base_url", started.baseUrl());
        SpUtils.getInstance("share").putString("shareUrl", AppConfig.baseInfo.getShareUrl());
        String token = token(account, password);
        SpUtils.getInstance("userinfo").putString("token", token);
        UserManager.setUserJson(call("/center-client/sys/user/get/info", new JsonObject(), token).toString());
        return started;
    }

    /** A token for the account, as a device of that user would hold. */
    public static String token(String account, String password) throws Exception {
        JsonObject login = new JsonObject();
        login.addProperty("account", account);
        login.addProperty("password", password);
        return call("/center-client/sys/auth/login", login, null).get("token").getAsString();
    }

    /** Calls the server as another device would; answers the data (or the whole answer when it holds no object). */
    public static JsonObject call(String path, JsonObject body, String token) throws Exception {
        HttpRequest.Builder req = HttpRequest.newBuilder(URI.create(server().baseUrl() + path))
                .header("Content-Type", "application/json").POST(HttpRequest.BodyPublishers.ofString(body.toString()));
        if (token != null) req.header("Authorization", "HSBox " + token);
        String answer = HttpClient.newHttpClient().send(req.build(), HttpResponse.BodyHandlers.ofString()).body();
        JsonObject o = JsonParser.parseString(answer).getAsJsonObject();
        return o.get("data") != null && o.get("data").isJsonObject() ? o.getAsJsonObject("data") : o;
    }

    public static void presentAsDevice() {
        // Android's VM name: Retrofit then hands its callbacks to the main thread, as on a phone.
        System.setProperty("java.vm.name", "Dalvik");
        String[][] props = {
                {"ro.hardware", "qcom"}, {"ro.build.flavor", "raven-user"}, {"ro.product.model", "Pixel 6 Pro"},
                {"ro.product.manufacturer", "Google"}, {"ro.product.board", "raven"}, {"ro.board.platform", "gs101"},
                {"gsm.version.baseband", "g5123b-102852-220720-B-8851926"}};
        for (String[] p : props) {
            ShadowSystemProperties.override(p[0], p[1]);
        }
        Context context = RuntimeEnvironment.getApplication();
        SensorManager sensors = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        int[] types = {Sensor.TYPE_ACCELEROMETER, Sensor.TYPE_MAGNETIC_FIELD, Sensor.TYPE_GYROSCOPE, Sensor.TYPE_LIGHT,
                Sensor.TYPE_PRESSURE, Sensor.TYPE_PROXIMITY, Sensor.TYPE_GRAVITY, Sensor.TYPE_LINEAR_ACCELERATION,
                Sensor.TYPE_ROTATION_VECTOR};
        for (int type : types) {
            shadowOf(sensors).addSensor(ShadowSensor.newInstance(type));
        }
        PackageManager pm = context.getPackageManager();
        for (String feature : new String[]{PackageManager.FEATURE_CAMERA, PackageManager.FEATURE_CAMERA_FLASH,
                PackageManager.FEATURE_BLUETOOTH}) {
            shadowOf(pm).setSystemFeature(feature, true);
        }
    }

    /** A login kept from an earlier run: the token the server issued and the user it sent, where the app keeps them. */
    public static String logIn(long uid) throws java.io.IOException {
        String token = "t" + uid + "x" + System.nanoTime();
        server().store().tokens.put(token, uid);
        SpUtils.getInstance("userinfo").putString("token", token);
        UserManager.setUserJson(server().store().view(server().store().users.get(uid), uid).toString());
        return token;
    }

    /** The program's start: the launcher, then the main screen it starts. */
    public static MainActivity startMain() throws Exception {
        start();
        Robolectric.buildActivity(SplashActivity.class).setup();
        Intent next = waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        if (next == null) {
            throw new AssertionError("the splash screen started nothing");
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        idle(20);
        return main;
    }

    /** Runs the main looper, with the app's requests answered meanwhile, until the value appears (non-null, not false). */
    public static <T> T waitFor(Supplier<T> value) throws InterruptedException {
        return waitFor(0, value);
    }

    /** As {@link #waitFor(Supplier)}, the main looper's clock moving on by the step (ms) each round, so delayed work runs. */
    public static <T> T waitFor(long clockStep, Supplier<T> value) throws InterruptedException {
        T result = null;
        for (int i = 0; i < 300 && (result == null || Boolean.FALSE.equals(result)); i++) {
            if (clockStep > 0) ShadowLooper.idleMainLooper(clockStep, TimeUnit.MILLISECONDS);
            else ShadowLooper.idleMainLooper();
            Thread.sleep(50);
            try {
                result = value.get();
            } catch (RuntimeException notYet) {
                result = null;
            }
        }
        return result;
    }

    /** A pull at the top (or, more, at the end) of a refresh layout: its refresh (load-more) listener runs, as its gesture runs it. */
    public static void pull(SmartRefreshLayout layout, boolean more) throws Exception {
        Field field = SmartRefreshLayout.class.getDeclaredField(more ? "mLoadMoreListener" : "mRefreshListener");
        field.setAccessible(true);
        if (more) ((OnLoadMoreListener) field.get(layout)).onLoadMore(layout);
        else ((OnRefreshListener) field.get(layout)).onRefresh(layout);
    }

    /** Whether the refresh layout has been told that no more pages follow. */
    public static boolean noMoreData(SmartRefreshLayout layout) throws Exception {
        Field noMore = SmartRefreshLayout.class.getDeclaredField("mFooterNoMoreData");
        noMore.setAccessible(true);
        return noMore.getBoolean(layout);
    }

    /** The texts shown under a view. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) return out;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out;
    }

    /** The text of the last toast shown: the app's own tip (CustomToast) or a plain one (null: none). */
    public static String lastToast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) return null;
        if (toast.getView() != null && toast.getView().findViewById(R.id.t_text) != null) {
            return ((TextView) toast.getView().findViewById(R.id.t_text)).getText().toString();
        }
        return ShadowToast.getTextOfLatestToast();
    }

    /** A user's tap, a while after the last one: past the app's click gates (they read the wall clock). */
    public static void tap(android.view.View view) {
        ClickUtils.lastFastClickTime = 0;
        ClickUtils.lastClickTime = 0;
        view.performClick();
    }

    public static void idle(int rounds) throws InterruptedException {
        for (int i = 0; i < rounds; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
    }
}
