package com.live.fox.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.live.fox.AppHost;
import com.live.fox.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.Supplier;

import foxserver.FoxServer;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    private FoxServer server;

    @Before
    public void setUp() throws Exception {
        server = AppHost.server();
        AppHost.presentAsDevice();
    }

    @Test
    public void splashReachesTheMainScreen() throws Exception {
        Robolectric.buildActivity(SplashActivity.class).setup();
        Intent next = waitFor(this::nextStarted);
        assertNotNull(next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aMaintenanceNoticeStopsTheFlow() throws Exception {
        server.store().maintain.addProperty("isShow", "1");
        try {
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            Fragment notice = waitFor(() -> splash.getSupportFragmentManager().findFragmentByTag("PreserveNoteDialog"));
            assertNotNull(notice);
            assertNull(waitFor(this::nextStarted));
        } finally {
            server.store().maintain.addProperty("isShow", "0");
        }
    }

    private Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Runs the main looper, with the app's requests answered meanwhile, until the value appears. */
    private static <T> T waitFor(Supplier<T> value) throws InterruptedException {
        T result = null;
        for (int i = 0; i < 100 && result == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
            result = value.get();
        }
        return result;
    }
}
