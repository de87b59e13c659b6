/*
 * Checks that a pull to refresh on the live room list sends a new request to the server. The
 * server is started afresh before each test. The test logs in uid 100001, opens the main screen
 * and its second tab, and waits for a LiveRoomListFragment with a bound refreshLayout among the
 * live fragment's children. It then clears the server's record of "/live-client/live/list" and
 * pulls, expecting that path to be recorded again.
 */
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

import java.util.Map;

import app.notice.LiveRoomListFragment;
import foxserver.FoxServer;

/** The refresh kinds mended in DispatchListener: each caller's kind reaches its own target's case. */
@RunWith(RobolectricTestRunner.class)
public class DispatchKindsTest {
    /**
     * Set in setUp before every test and read for the store holding received requests.
     */
    private FoxServer server;

    @Before
    public void setUp() throws Exception {
        server = AppHost.start();
    }

    @Test
    public void pullingTheLiveColumnListReloadsItsRooms() throws Exception {
        AppHost.logIn(100001);
        MainActivity main = AppHost.startMain();
        AppHost.tap(main.findViewById(R.id.llTab2));
        LiveRoomListFragment list = AppHost.waitFor(() -> {
            // The child fragments are read only once the live fragment has been added, since its
            // child manager is not usable before that.
            if (main.liveFragment == null || !main.liveFragment.isAdded()) return null;
            for (Fragment f : main.liveFragment.getChildFragmentManager().getFragments()) {
                if (f instanceof LiveRoomListFragment && ((LiveRoomListFragment) f).refreshLayout != null) return (LiveRoomListFragment) f;
            }
            return null;
        });
        assertNotNull(list);
        Map<String, ?> received = server.store().received;
        // The received map is changed and read only while holding the store's monitor, the same
        // lock the wait below takes; removing the entry first ensures that a later hit can only
        // come from the pull and not from the first load.
        synchronized (server.store()) {
            received.remove("/live-client/live/list");
        }
        // With false the pull is expected to reload the list from the top.
        AppHost.pull(list.refreshLayout, false);
        assertNotNull(AppHost.waitFor(() -> {
            synchronized (server.store()) {
                // The map holds no entry until the server records the path again, so the lambda
                // returns null and the wait continues.
                return received.get("/live-client/live/list");
            }
        }));
    }
}
