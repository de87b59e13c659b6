/*
 * Opens PlayLiveActivity for room 200002, with two viewers written into the server's room, and
 * waits for the room fragment to hold its room info. It then taps the online count. The audience
 * dialog, found by its tag, is read for the full list and then for its second tab. Its first row
 * is tapped to reach the user details screen.
 */
package com.live.fox.dialog;

import com.live.fox.AppHost;
import static com.live.fox.AppHost.tap;
import static com.live.fox.AppHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.live.fox.R;
import com.live.fox.common.LiveRoomFragment;
import com.live.fox.data.entity.Anchor;
import com.live.fox.data.entity.User;
import com.live.fox.ui.live.PlayLiveActivity;
import com.live.fox.ui.mine.activity.UserDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashSet;
import java.util.Set;

import app.dialog.AudienceDialogFragment;
import foxserver.FoxServer;

@RunWith(RobolectricTestRunner.class)
public class AudienceDialogFragmentTest {

    /** In Thu's room with Lan and Linh: the online count opens the viewers the server holds, the noble tab only Linh (VIP), a row her details. */
    @Test
    public void theAudienceDialogShowsTheRoomsViewers() throws Exception {
        FoxServer server = AppHost.signIn("0987654321", "hoa888");
        JsonObject room = server.store().rooms.get(200002L);
        JsonArray audience = new JsonArray();
        audience.add(100002L);
        audience.add(100001L);
        // The server's room object is changed in place, so the room request sees both viewers.
        room.add("audience", audience);
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // start is given a plain activity only to capture its intent, which then builds the play
        // screen.
        PlayLiveActivity.start(from, new Gson().fromJson(room, Anchor.class));
        PlayLiveActivity play = Robolectric.buildActivity(PlayLiveActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        LiveRoomFragment control = waitFor(() -> {
            LiveRoomFragment c = play.getLiveControl();
            // The online count is tapped only after liveRoomInfo is set.
            return c != null && c.liveRoomInfo != null ? c : null;
        });
        tap(control.getView().findViewById(R.id.tv_online));
        AudienceDialogFragment viewers = waitFor(() -> {
            AudienceDialogFragment d = (AudienceDialogFragment) control.getChildFragmentManager().findFragmentByTag("audience");
            // Three viewers are expected: the two added above plus 100005, who is not in the
            // array.
            return d != null && d.audienceAdapter != null && d.audienceAdapter.getData().size() == 3 ? d : null;
        });
        Set<Long> uids = new HashSet<>();
        for (Object u : viewers.audienceAdapter.getData()) uids.add(((User) u).getUid());
        assertEquals(Set.of(100001L, 100002L, 100005L), uids);

        // Tab 1 narrows the list to 100001 alone.
        viewers.tabLayout.selectTab(viewers.tabLayout.getTabAt(1));
        assertNotNull(waitFor(() -> viewers.audienceAdapter.getData().size() == 1 ? true : null));
        assertEquals(100001L, (long) ((User) viewers.audienceAdapter.getData().get(0)).getUid());
        RecyclerView rows = viewers.recyclerView;
        assertNotNull(waitFor(() -> rows.getChildAt(0)));
        // Rows label the uid with an ID: prefix.
        assertEquals("ID:100001", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_uid)).getText().toString());
        tap(rows.getChildAt(0));
        // The details screen is started from the play activity, so that activity's own shadow
        // records the intent.
        Intent detail = shadowOf(play).getNextStartedActivity();
        assertEquals(UserDetailActivity.class.getName(), detail.getComponent().getClassName());
    }
}
