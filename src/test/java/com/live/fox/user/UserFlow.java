package com.live.fox.user;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.live.fox.AppHost;
import com.live.fox.ui.SplashActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import java.util.function.Supplier;

import foxserver.FoxServer;

/** Test helper for the user screens: starts the app as a phone does (splash to main) and waits on its requests. */
final class UserFlow {
    private UserFlow() {
    }

    /** Starts the stand-in server and runs the splash until it opens the main screen; returns the server. */
    static FoxServer startApp() throws Exception {
        FoxServer server = AppHost.server();
        AppHost.presentAsDevice();
        // A fresh install: no user is kept from an earlier test (the app's stores are static).
        com.live.fox.manager.UserManager.clearUserInfo();
        Robolectric.buildActivity(SplashActivity.class).setup();
        if (started(com.live.fox.MainActivity.class) == null) throw new AssertionError("the splash did not reach the main screen");
        return server;
    }

    /** Taps the view a second after the last tap, as a person does (the app throttles quick taps). */
    static void tap(View view) {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        if (!view.performClick()) throw new AssertionError("nothing listens to " + view);
    }

    /**
     * The next screen of the given kind started, skipping others (a late answer to an earlier start
     * may open the main screen once more); waits for it.
     */
    static Intent started(Class<?> screen) throws InterruptedException {
        return waitFor(() -> {
            for (Intent next = nextStarted(); next != null; next = nextStarted()) {
                if (next.getComponent().getClassName().equals(screen.getName())) return next;
            }
            return null;
        });
    }

    /** The main screen started afresh (a new task), as a login or registration does; null when none. */
    static Intent mainAfterLogin() throws InterruptedException {
        return waitFor(() -> {
            for (Intent next = nextStarted(); next != null; next = nextStarted()) {
                if (next.getComponent().getClassName().equals(com.live.fox.MainActivity.class.getName())
                        && (next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) return next;
            }
            return null;
        });
    }

    static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The text of the latest toast, or null. */
    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Runs the main looper, with the app's requests answered meanwhile, until the value appears. */
    static <T> T waitFor(Supplier<T> value) throws InterruptedException {
        T result = null;
        for (int i = 0; i < 300 && result == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
            result = value.get();
        }
        return result;
    }
}
