package com.live.fox.dispatch;

import static org.junit.Assert.assertNotNull;

import androidx.fragment.app.Fragment;

import com.live.fox.AppHost;
import com.live.fox.MainActivity;
import com.live.fox.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import app.notice.LiveRoomListFragment;
import foxserver.FoxServer;

/** The refresh kinds mended in DispatchListener: each caller's kind reaches its own target's case. */
@RunWith(RobolectricTestRunner.class)
public class DispatchKindsTest {
    private FoxServer server;

    @Before
    public void setUp() throws Exception {
        server = AppHost.server();
        AppHost.presentAsDevice();
    }

    @Test
    public void pullingTheLiveColumnListReloadsItsRooms() throws Exception {
        AppHost.logIn(100001);
        MainActivity main = AppHost.startMain();
        main.findViewById(R.id.llTab2).performClick();
        LiveRoomListFragment list = AppHost.waitFor(() -> {
            if (main.liveFragment == null || !main.liveFragment.isAdded()) return null;
            for (Fragment f : main.liveFragment.getChildFragmentManager().getFragments()) {
                if (f instanceof LiveRoomListFragment && f.isResumed()) return (LiveRoomListFragment) f;
            }
            return null;
        });
        assertNotNull(list);
        Map<String, ?> received = server.store().received;
        synchronized (server.store()) {
            received.remove("/live-client/live/list");
        }
        list.refreshLayout.autoRefresh(0, 0, 1f, false);
        Object reload = null;
        for (int i = 0; i < 60 && reload == null; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); // the pull's animation runs in time
            Thread.sleep(50);
            synchronized (server.store()) {
                reload = received.get("/live-client/live/list");
            }
        }
        assertNotNull(reload);
    }
}
