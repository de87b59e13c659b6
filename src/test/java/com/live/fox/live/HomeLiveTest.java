/*
 * Tests the home live list in three steps. The rooms it shows must match the server's live rooms
 * of the first-chosen column, and opening one must enter the room and add the viewer to its
 * audience. While logged out, a tap must lead to the login screen instead. Helpers pull nicknames
 * out of the sectioned adapter and tap a card by position after forcing layout, returning the
 * intent the tap started.
 */
package com.live.fox.live;

import com.live.fox.AppHost;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.live.fox.MainActivity;
import com.live.fox.ui.live.PlayLiveActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.gift.AnchorSection;
import app.home.HomeLiveFragment;
import foxserver.FoxServer;

@RunWith(RobolectricTestRunner.class)
public class HomeLiveTest {

    @Test
    public void theHomeListShowsTheServersRoomsAndOpeningOneEntersIt() throws Exception {
        FoxServer server = AppHost.signIn("0987654321", "hoa888");
        HomeLiveFragment home = home(AppHost.startMain());
        // The list fills from the server asynchronously; the wait ends once a known nickname is
        // present.
        List<String> names = AppHost.waitFor(50, () -> names(home).contains("Mai") ? names(home) : null);
        assertNotNull(names);
        // The second column (Music) is chosen first: its live rooms.
        List<String> music = new ArrayList<>();
        // The expected names are rebuilt from the server store: each room that is live and of type
        // 1, mapped through anchorId to its user's nickname.
        for (com.google.gson.JsonObject r : server.store().rooms.values()) {
            if (r.get("isLive").getAsBoolean() && r.get("type").getAsInt() == 1) {
                music.add(server.store().users.get(r.get("anchorId").getAsLong()).get("nickname").getAsString());
            }
        }
        // Comparing as sets ignores order and repeats, since the displayed order comes from the
        // server and isn't fixed here.
        assertEquals(new java.util.HashSet<>(music), new java.util.HashSet<>(names));

        Intent opened = openCard(home, names.indexOf("Mai"));
        assertEquals(PlayLiveActivity.class.getName(), opened.getComponent().getClassName());
        PlayLiveActivity room = Robolectric.buildActivity(PlayLiveActivity.class, opened).setup().get();
        // roomData stays null until the room's data has loaded, so polling for it waits for the
        // entry to complete.
        assertNotNull(AppHost.waitFor(50, () -> room.roomData));
        // Entering must add the signed-in user's id, 100005, to the room's audience in the store.
        assertTrue(server.store().rooms.get(200001L).get("audience").toString().contains("100005"));
    }

    @Test
    public void loggedOutOpeningARoomAsksForLoginFirst() throws Exception {
        // Clearing the stored user makes the app treat the session as logged out while the list
        // still loads.
        com.live.fox.manager.UserManager.clearUserInfo();
        HomeLiveFragment home = home(AppHost.startMain());
        List<String> names = AppHost.waitFor(50, () -> names(home).contains("Mai") ? names(home) : null);
        assertNotNull(names);
        // Any card will do, so position 0 is tapped; the intent goes to the login mode screen
        // instead of PlayLiveActivity.
        assertEquals("com.live.fox.LoginModeSelActivity", openCard(home, 0).getComponent().getClassName());
    }

    static HomeLiveFragment home(MainActivity main) {
        return main.homeFragment.fragment;
    }

    static List<String> names(HomeLiveFragment home) {
        List<String> out = new ArrayList<>();
        // The adapter mixes header sections with anchor entries; headers are skipped so only room
        // cards contribute names.
        for (Object item : home.getLiveListAdapter().getData()) {
            AnchorSection section = (AnchorSection) item;
            if (!section.isHeader()) out.add(section.anchor.getNickname());
        }
        return out;
    }

    /** Taps the room card at the position; answers what it started. */
    static Intent openCard(HomeLiveFragment home, int position) {
        RecyclerView list = home.getLiveRoomList();
        // A tall 4000-pixel layout binds more cards than one screen holds, so positions further
        // down still have view holders.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        // Clearing earlier started intents ensures the one returned is what this tap started, not
        // something left from startMain.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        AppHost.tap(list.findViewHolderForAdapterPosition(position).itemView);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
