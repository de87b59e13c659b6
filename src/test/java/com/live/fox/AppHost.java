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

import java.util.ArrayList;
import java.util.function.Supplier;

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
        }
        if (server == null) {
            serverApp = RuntimeEnvironment.getApplication();
            server = FoxServer.start(0);
            System.setProperty("fox.server", server.baseUrl());
        }
        return server;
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
    public static MainActivity startMain() throws InterruptedException {
        Robolectric.buildActivity(SplashActivity.class).setup();
        Intent next = waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        if (next == null) {
            throw new AssertionError("the splash screen started nothing");
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        idle(20);
        return main;
    }

    /** Runs the main looper, with the app's requests answered meanwhile, until the value appears. */
    public static <T> T waitFor(Supplier<T> value) throws InterruptedException {
        T result = null;
        for (int i = 0; i < 300 && result == null; i++) {
            idle(1);
            result = value.get();
        }
        return result;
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
