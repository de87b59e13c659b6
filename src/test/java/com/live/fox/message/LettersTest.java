/*
 * Tests private letters between fixture accounts end to end. Letters are sent through ChatActivity
 * or the server API. They are then read back from the screens and from the server's letter store.
 * Each screen is built by Robolectric from the Intent the previous screen started, and lists are
 * laid out at phone size before their rows are read or clicked.
 */
package com.live.fox.message;

import com.live.fox.AppHost;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.live.fox.R;
import com.live.fox.data.entity.Letter;
import com.live.fox.data.entity.User;
import com.live.fox.live.LiveSession;
import com.live.fox.ui.honelive.ChatActivity;
import com.live.fox.ui.mine.activity.MessageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.dialog.TipDialog;
import foxserver.FoxServer;

@RunWith(RobolectricTestRunner.class)
public class LettersTest {

    @Test
    public void aLetterSentReachesTheOthersListAndOpeningItClearsItsUnreadCount() throws Exception {
        FoxServer server = AppHost.signIn("0912345678", "123456");
        // Signed in as uid 100001; the chat's other side is uid 100002.
        ChatActivity chat = openChat(100002L, "Lan");
        send(chat, "Hello Lan");
        assertEquals("Hello Lan", chat.letters.get(chat.letters.size() - 1).getContent());

        // The same process now signs in as the receiver, so the list below is that user's.
        AppHost.signIn("lan@example.com", "abc123");
        // The controller is kept so the screen can be paused and resumed at the end.
        ActivityController<MessageActivity> controller = Robolectric.buildActivity(MessageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MessageActivity.class)).setup();
        MessageActivity messages = controller.get();
        RecyclerView list = messages.findViewById(R.id.rv_letters);
        TextView unread = AppHost.waitFor(50, () -> {
            layOut(list);
            // Until row 0 is Linh's conversation the supplier returns null and the wait goes on;
            // then the row's unread badge is returned.
            return ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_nickname)).getText().toString().equals("Linh")
                    ? (TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_unreadmsg) : null;
        });
        assertNotNull(unread);
        assertEquals(View.VISIBLE, unread.getVisibility());
        // The expected count comes from the store: every letter from 100001 to 100002, including
        // any letters the store already held.
        long fromLinh = server.store().letters.stream()
                .filter(l -> l.get("sendUid").getAsLong() == 100001L && l.get("receiveUid").getAsLong() == 100002L).count();
        assertEquals(String.valueOf(fromLinh), unread.getText().toString());

        AppHost.tap(list.findViewHolderForAdapterPosition(0).itemView);
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), opened.getComponent().getClassName());
        ChatActivity received = Robolectric.buildActivity(ChatActivity.class, opened).setup().get();
        assertEquals("Hello Lan", received.letters.get(received.letters.size() - 1).getContent());

        // Pausing and resuming the list screen mimics coming back from the chat; afterwards row
        // 0's badge must be gone.
        controller.pause().resume();
        layOut(list);
        assertEquals(View.GONE, list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_unreadmsg).getVisibility());
    }

    @Test
    public void aRecalledLetterDisappears() throws Exception {
        FoxServer server = AppHost.signIn("0987654321", "hoa888");
        ChatActivity chat = openChat(100002L, "Lan");
        send(chat, "Oops");
        int position = chat.letters.size() - 1;
        // The id is taken before the recall so the checks below can still look for it once the row
        // is gone.
        long id = chat.letters.get(position).getLetterId();
        layOut(chat.recyclerView);
        chat.recyclerView.findViewHolderForAdapterPosition(position).itemView.performLongClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The recall option is reached by position: the first child of the popup content's first
        // child.
        AppHost.tap(((ViewGroup) ((ViewGroup) popup.getContentView()).getChildAt(0)).getChildAt(0));
        assertNotNull(AppHost.waitFor(50, () -> chat.letters.stream().noneMatch(l -> l.getLetterId() == id) ? true : null));
        // A recall must remove the letter from the server's store, not only from the chat's list.
        assertFalse(server.store().letters.stream().anyMatch(l -> l.get("letterId").getAsLong() == id));
    }

    @Test
    public void aConversationDeletedByLongPressLeavesTheList() throws Exception {
        FoxServer server = AppHost.signIn("0987654321", "hoa888");
        JsonObject letter = new JsonObject();
        letter.addProperty("destUid", 100005);
        letter.addProperty("content", "Thanks for the gifts");
        // The anchor with uid 200003 writes to uid 100005, the signed-in account, using its own
        // token, so the conversation exists before the list opens.
        AppHost.call("/center-client/live/letter", letter, AppHost.token("0955555555", "vy1234"));
        MessageActivity messages = Robolectric.buildActivity(MessageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MessageActivity.class)).setup().get();
        assertNotNull(AppHost.waitFor(50, () -> messages.letters.stream().anyMatch(l -> l.getOtherUid() == 200003L) ? true : null));
        // Scans for the conversation's row; the wait above guarantees it is present, so the scan
        // stops inside the list.
        int row = 0;
        while (messages.letters.get(row).getOtherUid() != 200003L) row++;

        RecyclerView list = messages.findViewById(R.id.rv_letters);
        layOut(list);
        list.findViewHolderForAdapterPosition(row).itemView.performLongClick();
        TipDialog confirm = (TipDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // btn2 confirms here: after it the conversation must leave the list.
        AppHost.tap(confirm.btn2);
        assertNotNull(AppHost.waitFor(50, () -> messages.letters.stream().noneMatch(l -> l.getOtherUid() == 200003L) ? true : null));
        // The letters remain in the store, and each one from 200003 to 100005 must carry 100005 in
        // its deletedBy field.
        assertTrue(server.store().letters.stream().filter(l -> l.get("sendUid").getAsLong() == 200003L && l.get("receiveUid").getAsLong() == 100005L)
                .allMatch(l -> l.get("deletedBy").toString().contains("100005")));
    }

    /**
     * Builds a User with only uid and nickname and passes it as the otherUser extra that
     * ChatActivity is started with.
     */
    private static ChatActivity openChat(long uid, String nickname) {
        User other = new User();
        other.setUid(uid);
        other.setNickname(nickname);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class).putExtra("otherUser", other);
        return Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
    }

    /**
     * Types the text and taps send, then waits until the chat's list grows, so callers can read
     * the new last letter.
     */
    private static void send(ChatActivity chat, String text) throws InterruptedException {
        int before = chat.letters.size();
        chat.inputView.setText(text);
        AppHost.tap(chat.findViewById(R.id.tv_send));
        assertNotNull(AppHost.waitFor(50, () -> chat.letters.size() > before ? true : null));
    }

    /**
     * An exact 1080×1920 measure and layout make RecyclerView bind its visible rows, which
     * findViewHolderForAdapterPosition needs.
     */
    private static void layOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }
}
