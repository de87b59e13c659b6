/*
 * Drives the user card (LiveRoomManager) that a room manager opens from the audience of a live
 * room. The shared helper lansCard edits room 200001 on the server so that uid 100005 is a manager
 * and uid 100002 is in the audience, launches PlayLiveActivity into that room and opens the card
 * of uid 100002. Each test drives the card's popup menus by calling their click listeners through
 * ShadowPopupMenu rather than tapping menu rows, and then reads the outcome from the server store.
 * The kick and mute tests wait for the card to leave its fragment manager before checking.
 */
package com.live.fox.dialog;

import com.live.fox.AppHost;
import static com.live.fox.AppHost.tap;
import static com.live.fox.AppHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.live.fox.R;
import com.live.fox.common.LiveRoomFragment;
import com.live.fox.data.entity.Anchor;
import com.live.fox.data.entity.Audience;
import com.live.fox.ui.live.PlayLiveActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import app.dialog.LetterDialogFragment;
import app.dialog.LiveRoomManager;
import app.dialog.TipDialog;
import foxserver.FoxServer;

@RunWith(RobolectricTestRunner.class)
public class LiveRoomManagerTest {

    /** Hoa manages Mai's room: from Lan's card in the audience she kicks Lan, who leaves the room's audience and may not come back. */
    @Test
    public void aKickRemovesTheUserFromTheRoomsAudience() throws Exception {
        FoxServer server = AppHost.signIn("0987654321", "hoa888");
        LiveRoomManager card = lansCard(server);
        tap(card.manageView);
        // getLatestPopupMenu returns the most recently shown popup, so it must be read right after
        // the tap that opens it.
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // Menu item 2 is the kick entry, which asks for confirmation in a TipDialog rather than
        // acting at once.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(2));
        TipDialog confirm = (TipDialog) ShadowDialog.getLatestDialog();
        // btn2 is the confirming button of the TipDialog.
        tap(confirm.btn2);

        // The card is removed once the action has gone through, so waiting for isAdded to turn
        // false also waits for the server call.
        assertNotNull(waitFor(() -> card.isAdded() ? null : true));
        JsonObject stored = server.store().rooms.get(200001L);
        // A kick both removes uid 100002 from the audience array and adds it to the kicked array;
        // JsonPrimitive equality compares the numeric value.
        assertFalse(stored.getAsJsonArray("audience").contains(new JsonPrimitive(100002L)));
        assertTrue(stored.getAsJsonArray("kicked").contains(new JsonPrimitive(100002L)));
    }

    /** From the same card Hoa mutes Lan for this live: the server keeps her among the room's muted. */
    @Test
    public void aMuteFromTheCardSilencesTheUserForThisLive() throws Exception {
        FoxServer server = AppHost.signIn("0987654321", "hoa888");
        LiveRoomManager card = lansCard(server);
        tap(card.manageView);
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // Menu item 1 opens a second popup of mute choices instead of acting directly, and item 3
        // is then chosen from that popup.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(1));
        PopupMenu mutes = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(mutes).getOnMenuItemClickListener().onMenuItemClick(mutes.getMenu().findItem(3));

        assertNotNull(waitFor(() -> card.isAdded() ? null : true));
        // The server keeps this mute in the room's "muted5001" array rather than in a room-wide
        // list.
        JsonArray muted = server.store().rooms.get(200001L).getAsJsonArray("muted5001");
        assertTrue(muted.contains(new JsonPrimitive(100002L)));
    }

    /** From the same card's chat menu Hoa writes Lan a letter, which the server delivers to Lan. */
    @Test
    public void aLetterFromTheCardReachesTheUser() throws Exception {
        FoxServer server = AppHost.signIn("0987654321", "hoa888");
        LiveRoomManager card = lansCard(server);
        // The letter dialog is looked up in the card's parent fragment manager, which is read here
        // before the chat menu is used.
        FragmentManager room = card.getParentFragmentManager();
        tap(card.getView().findViewById(R.id.card_chat));
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(1));
        LetterDialogFragment letter = waitFor(() -> {
            LetterDialogFragment d = (LetterDialogFragment) room.findFragmentByTag("letter");
            // The wait requires inputEdit to be set, since the text is typed into it on the next
            // line.
            return d != null && d.inputEdit != null ? d : null;
        });
        letter.inputEdit.setText("See you at the next live");
        // The send button is looked up through getDialog rather than getView.
        tap(letter.getDialog().findViewById(R.id.tv_send));

        // Letters are matched by content, so this test depends on no other stored letter carrying
        // the same text.
        JsonObject sent = waitFor(() -> {
            for (JsonObject l : server.store().letters) {
                if (l.get("content").getAsString().equals("See you at the next live")) return l;
            }
            return null;
        });
        // The sender is the signed-in manager, uid 100005, and the receiver is the card's user,
        // uid 100002.
        assertEquals(100005L, sent.get("sendUid").getAsLong());
        assertEquals(100002L, sent.get("receiveUid").getAsLong());
    }

    /** Hoa, a manager of Mai's room with Lan in its audience, enters it and opens Lan's card from the audience row. */
    private static LiveRoomManager lansCard(FoxServer server) throws InterruptedException {
        JsonObject room = server.store().rooms.get(200001L);
        JsonArray managers = new JsonArray(), audience = new JsonArray();
        managers.add(100005L);
        audience.add(100002L);
        room.add("managers", managers);
        room.add("audience", audience);
        // Dropping any kicked list means uid 100002 is not barred at entry; the kick test then
        // expects the server to create the list again.
        room.remove("kicked");
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // The Anchor passed to PlayLiveActivity.start is parsed by Gson straight from the room's
        // edited JSON, so it carries the managers and audience set above.
        PlayLiveActivity.start(from, new Gson().fromJson(room, Anchor.class));
        PlayLiveActivity play = Robolectric.buildActivity(PlayLiveActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        LiveRoomFragment control = waitFor(() -> {
            LiveRoomFragment c = play.getLiveControl();
            // The wait needs the live control, its audience list, and at least two attached rows
            // before searching for the user.
            return c != null && c.audienceList != null && c.audienceList.getChildCount() > 1 ? c : null;
        });
        int lan = 0;
        while (((Audience) control.audienceAdapter.getData().get(lan)).getUid() != 100002L) lan++;
        tap(control.audienceList.getLayoutManager().findViewByPosition(lan));
        LiveRoomManager card = waitFor(() -> {
            // The card is a child fragment of the live control, registered under the tag "user
            // Detail ForCard".
            LiveRoomManager d = (LiveRoomManager) control.getChildFragmentManager().findFragmentByTag("user Detail ForCard");
            return d != null && d.getView() != null ? d : null;
        });
        // The uid label confirms that the card opened for uid 100002 before any test acts on it.
        assertEquals("ID:100002", ((TextView) card.getView().findViewById(R.id.card_uid)).getText().toString());
        return card;
    }
}
