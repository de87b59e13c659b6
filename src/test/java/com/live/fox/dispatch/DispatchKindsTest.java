package com.live.fox.dispatch;

import static org.junit.Assert.assertNotNull;

import androidx.fragment.app.Fragment;

import com.live.fox.AppHost;
import com.live.fox.MainActivity;
import com.live.fox.R;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.Map;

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
                if (f instanceof LiveRoomListFragment && ((LiveRoomListFragment) f).refreshLayout != null) return (LiveRoomListFragment) f;
            }
            return null;
        });
        assertNotNull(list);
        Map<String, ?> received = server.store().received;
        synchronized (server.store()) {
            received.remove("/live-client/live/list");
        }
        pull(list.refreshLayout);
        assertNotNull(AppHost.waitFor(() -> {
            synchronized (server.store()) {
                return received.get("/live-client/live/list");
            }
        }));
    }

    /** A pull to refresh: the layout hands itself to the listener its owner set. */
    private static void pull(SmartRefreshLayout layout) throws Exception {
        Field listener = com.scwang.smart.refresh.layout.SmartRefreshLayout.class.getDeclaredField("mRefreshListener");
        listener.setAccessible(true);
        ((OnRefreshListener) listener.get(layout)).onRefresh(layout);
    }
}
