package com.live.fox.dialog;

import static com.live.fox.wallet.Session.tap;
import static com.live.fox.wallet.Session.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.PopupMenu;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.live.fox.R;
import com.live.fox.common.LiveRoomFragment;
import com.live.fox.data.entity.Anchor;
import com.live.fox.data.entity.Audience;
import com.live.fox.ui.live.PlayLiveActivity;
import com.live.fox.wallet.Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import app.dialog.LiveRoomManager;
import app.dialog.TipDialog;
import foxserver.FoxServer;

@RunWith(RobolectricTestRunner.class)
public class LiveRoomManagerTest {

    /** Hoa manages Mai's room: from Lan's card in the audience she kicks Lan, who leaves the room's audience and may not come back. */
    @Test
    public void aKickRemovesTheUserFromTheRoomsAudience() throws Exception {
        FoxServer server = Session.signIn("0987654321", "hoa888");
        JsonObject room = server.store().rooms.get(200001L);
        JsonArray managers = new JsonArray(), audience = new JsonArray();
        managers.add(100005L);
        audience.add(100002L);
        room.add("managers", managers);
        room.add("audience", audience);
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        PlayLiveActivity.start(from, new Gson().fromJson(room, Anchor.class));
        PlayLiveActivity play = Robolectric.buildActivity(PlayLiveActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        LiveRoomFragment control = waitFor(() -> {
            LiveRoomFragment c = play.getLiveControl();
            return c != null && c.audienceList != null && c.audienceList.getChildCount() > 1 ? c : null;
        });
        int lan = 0;
        while (((Audience) control.audienceAdapter.getData().get(lan)).getUid() != 100002L) lan++;
        tap(control.audienceList.getLayoutManager().findViewByPosition(lan));
        LiveRoomManager card = waitFor(() -> {
            LiveRoomManager d = (LiveRoomManager) control.getChildFragmentManager().findFragmentByTag("user Detail ForCard");
            return d != null && d.getView() != null ? d : null;
        });
        assertEquals("ID:100002", ((android.widget.TextView) card.getView().findViewById(R.id.card_uid)).getText().toString());
        tap(card.manageView);
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(2));
        TipDialog confirm = (TipDialog) ShadowDialog.getLatestDialog();
        tap(confirm.btn2);

        assertNotNull(waitFor(() -> card.isAdded() ? null : true));
        JsonObject stored = server.store().rooms.get(200001L);
        assertFalse(stored.getAsJsonArray("audience").contains(new com.google.gson.JsonPrimitive(100002L)));
        assertTrue(stored.getAsJsonArray("kicked").contains(new com.google.gson.JsonPrimitive(100002L)));
    }
}
