/*
 * Runs SplashActivity under Robolectric against the server that the host starts before each test.
 * The tests bend the server's store to force one route: maintenance on, an unreachable or empty
 * domain list, a stored login, or an open-screen advert. After each, the test checks which dialog,
 * intent or stored value results. Each change to the store is undone in a finally block. The local
 * waitFor idles the main looper and sleeps between reads, so background requests are answered
 * meanwhile.
 */
package com.live.fox.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.live.fox.AppHost;
import com.live.fox.MainActivity;
import com.live.fox.R;
import com.live.fox.manager.UserManager;
import com.google.gson.JsonObject;
import com.live.fox.utils.SpUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.net.ServerSocket;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import foxserver.FoxServer;
import state.AppState;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    /**
     * The store of this server is what the tests change and then restore.
     */
    private FoxServer server;

    @Before
    public void setUp() throws Exception {
        server = AppHost.start();
    }

    @Test
    public void splashReachesTheMainScreen() throws Exception {
        // setup() takes the activity through create, start and resume, which begins the splash
        // flow.
        Robolectric.buildActivity(SplashActivity.class).setup();
        Intent next = waitFor(this::nextStarted);
        assertNotNull(next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aMaintenanceNoticeStopsTheFlow() throws Exception {
        // Turns the maintenance flag on; the finally block sets it back to "0" even when an
        // assertion fails.
        server.store().maintain.addProperty("isShow", "1");
        try {
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            Fragment notice = waitFor(() -> splash.getSupportFragmentManager().findFragmentByTag("PreserveNoteDialog"));
            assertNotNull(notice);
            // With no intent ever started, waitFor runs its full 300 rounds of at least 50 ms
            // each, so this check takes about 15 s or more.
            assertNull(waitFor(this::nextStarted));
        } finally {
            server.store().maintain.addProperty("isShow", "0");
        }
    }

    @Test
    public void allDomainsFailingShowsTheRetryDialog() throws Exception {
        int closedPort;
        // Port 0 asks the system for a free port; the socket closes when the try block ends, so
        // nothing listens there and connecting is refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        // Only the first config domain is swapped for the dead address.
        server.store().configDomains.set(0, "http://127.0.0.1:" + closedPort + "/");
        try {
            startShowsTheRetryDialog();
            assertNull(nextStarted());
        } finally {
            server.store().configDomains.set(0, server.baseUrl());
        }
    }

    @Test
    public void aDomainFileWithNoDomainShowsTheRetryDialog() throws Exception {
        // The list is copied before clear(), because clear() empties the very list that the
        // finally block refills.
        List<String> domains = new ArrayList<>(server.store().configDomains);
        server.store().configDomains.clear();
        try {
            startShowsTheRetryDialog();
        } finally {
            server.store().configDomains.addAll(domains);
        }
    }

    /** The splash starts and asks to retry the connection. */
    private void startShowsTheRetryDialog() throws Exception {
        Robolectric.buildActivity(SplashActivity.class).setup();
        // getLatestAlertDialog stays null until a dialog is shown, so the lambda keeps the wait
        // going until then.
        AlertDialog retry = waitFor(() -> (AlertDialog) ShadowAlertDialog.getLatestAlertDialog());
        assertNotNull(retry);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.lianjieFail),
                shadowOf(retry).getMessage().toString());
    }

    @Test
    public void aStoredLoginIsCheckedAndKept() throws Exception {
        AppHost.logIn(100001);
        // randomKey is cleared so that a non-null value afterwards can only come from the token
        // check.
        UserManager.getInstance().randomKey = null;
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertNotNull(waitFor(this::nextStarted));
        // The token is read back from the "userinfo" preferences that the login was stored in.
        String token = SpUtils.getInstance("userinfo").getString("token", "");
        // The server's token map must still tie that token to user 100001, so the stored login was
        // kept and not replaced.
        assertEquals(Long.valueOf(100001), server.store().tokens.get(token));
        assertTrue(UserManager.isLogin());
        assertNotNull(UserManager.getInstance().randomKey); // the server's answer to the check
        // The check carries HttpRequestHelper's signed headers and common params as the server reads them.
        JsonObject check = server.store().received.get("/center-client/sys/auth/check/token");
        JsonObject headers = check.getAsJsonObject("headers"), params = check.getAsJsonObject("params");
        assertEquals("HSBox " + token, headers.get("authorization").getAsString());
        assertEquals("100001", headers.get("x-u").getAsString());
        String udid = headers.get("x-udid").getAsString();
        // The sign is the digest of udid, the literal salt and the timestamp, rebuilt here from
        // the values the server received.
        assertEquals(AppState.digest(udid + "YOUR_SIGN_SALT" + headers.get("x-timestamp").getAsString()),
                headers.get("x-sign").getAsString());
        assertEquals(token, params.get("token").getAsString());
        assertEquals(udid, params.get("udid").getAsString());
        // The params carry their own timestamp, so their sign is checked against that one and not
        // the header's.
        assertEquals(AppState.digest(udid + "YOUR_SIGN_SALT" + params.get("timestamp").getAsString()),
                params.get("sign").getAsString());
    }

    @Test
    public void theOpenScreenAdvertOpensItsLinkAndItsSkipOpensTheMainScreen() throws Exception {
        // Giving the config an openScreen image is what makes the splash show the advert.
        server.store().config.addProperty("openScreen", server.baseUrl() + "/files/advert.png");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        View advert = splash.findViewById(R.id.iv_ad);
        // The countdown view turning visible marks the advert as shown.
        assertNotNull(waitFor(() -> splash.countdownView.getVisibility() == View.VISIBLE ? true : null));
        assertEquals(View.VISIBLE, advert.getVisibility());
        AppHost.tap(advert);
        Intent link = waitFor(this::nextStarted);
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        // The advert's link is the config's floorUrl, opened as an ACTION_VIEW intent.
        assertEquals(server.store().config.get("floorUrl").getAsString(), link.getDataString());
        AppHost.tap(splash.countdownView);
        Intent next = waitFor(this::nextStarted);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    /**
     * Each call takes the next started intent off the queue, so a second call sees only later
     * starts.
     */
    private Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Runs the main looper, with the app's requests answered meanwhile, until the value appears. */
    private static <T> T waitFor(Supplier<T> value) throws InterruptedException {
        T result = null;
        // Up to 300 rounds; when the value never appears, null is returned rather than an error
        // thrown.
        for (int i = 0; i < 300 && result == null; i++) {
            ShadowLooper.idleMainLooper();
            // The sleep gives the app's request threads time to be answered before the next read.
            Thread.sleep(50);
            result = value.get();
        }
        return result;
    }
}
