package com.live.fox.anchor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.widget.TextView;

import com.live.fox.AnchorLiveActivity;
import com.live.fox.AppHost;
import com.live.fox.LiveFinishActivity;
import com.live.fox.MainActivity;
import com.live.fox.R;
import com.live.fox.utils.ClickUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;

import foxserver.FoxServer;

/** An authenticated anchor goes live from the main screen's open-live button and stops the live. */
@RunWith(RobolectricTestRunner.class)
public class AnchorLiveTest {
    /** Vy: an anchor the server has certified (auth 2), whose room is not live. */
    static final long ANCHOR = 200003;

    @Before
    public void setUp() throws Exception {
        AppHost.server();
        AppHost.presentAsDevice();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
    }

    @Test
    public void anAuthenticatedAnchorGoesLiveAndTheRoomIsInTheHomeList() throws Exception {
        goLive();
        assertTrue(AppHost.server().store().rooms.get(ANCHOR).get("isLive").getAsBoolean());
        // The viewers' home list (the Music column, Vy's) holds the room.
        String list = post("/live-client/live/list", "{\"type\":1}", null);
        assertTrue(list, list.contains("\"anchorId\":" + ANCHOR));
    }

    @Test
    public void stoppingTheLiveShowsTheFinishScreenWithItsTotals() throws Exception {
        AnchorLiveActivity anchor = goLive();
        // A viewer sends two Hearts (10 each): the anchor's share is half.
        String token = "viewer" + System.nanoTime();
        AppHost.server().store().tokens.put(token, 100005L);
        post("/live-client/live/sendGift", "{\"liveId\":" + anchor.room.liveRoomInfo.getLiveId() + ",\"gid\":2,\"count\":2}", token);

        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        anchor.findViewById(R.id.iv_close_room).performClick();
        Intent finish = AppHost.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertNotNull(finish);
        assertEquals(LiveFinishActivity.class.getName(), finish.getComponent().getClassName());
        assertFalse(AppHost.server().store().rooms.get(ANCHOR).get("isLive").getAsBoolean());

        LiveFinishActivity screen = Robolectric.buildActivity(LiveFinishActivity.class, finish).setup().get();
        assertEquals("10.0", ((TextView) screen.findViewById(R.id.tv_live_income)).getText().toString());
        assertEquals(screen.getString(R.string.total_live_time, "0"), ((TextView) screen.findViewById(R.id.tv_live_time)).getText().toString());
    }

    /** The anchor taps open-live on the main screen; answers the live screen it opens, once the live has started. */
    static AnchorLiveActivity goLive() throws Exception {
        AppHost.logIn(ANCHOR);
        MainActivity main = AppHost.startMain();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // The button ignores a tap within five seconds of the last one (an earlier test's).
        ClickUtils.lastClickTime = 0;
        main.findViewById(R.id.layout_open_live).performClick();
        Intent opened = AppHost.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertNotNull(opened);
        assertEquals(AnchorLiveActivity.class.getName(), opened.getComponent().getClassName());
        AnchorLiveActivity anchor = Robolectric.buildActivity(AnchorLiveActivity.class, opened).setup().get();
        assertNotNull(AppHost.waitFor(() -> anchor.room.liveRoomInfo));
        return anchor;
    }

    /** A request from another device; answers the reply's text. */
    static String post(String path, String body, String token) throws Exception {
        FoxServer server = AppHost.server();
        HttpRequest.Builder req = HttpRequest.newBuilder(URI.create(server.baseUrl() + path))
                .header("Content-Type", "application/json").POST(HttpRequest.BodyPublishers.ofString(body));
        if (token != null) req.header("Authorization", "HSBox " + token);
        return HttpClient.newHttpClient().send(req.build(), HttpResponse.BodyHandlers.ofString()).body();
    }
}
