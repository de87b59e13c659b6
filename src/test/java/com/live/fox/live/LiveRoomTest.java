/*
 * Exercises a viewer inside a live room against the fake server. The tests cover chat both ways,
 * being muted or kicked by the anchor, sending a gift and swiping to the next room. They also
 * cover the audience list, reporting, the finish screen after the room stops, and a private letter
 * sent from a user card. Each test signs in a seeded user and enters a room through LiveSession.
 * It then drives the room's views, or calls server endpoints with another user's token to act as
 * the anchor or a second viewer. Results are polled with AppHost.waitFor, because pushes and view
 * updates land asynchronously. They are checked both in the UI and in server.store().
 */
package com.live.fox.live;

import com.live.fox.AppHost;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.live.fox.R;
import com.live.fox.common.LiveRoomFragment;
import com.live.fox.ui.live.PlayLiveActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.callback2.LiveFinishFragment;
import android.widget.TextView;

import app.dialog.AudienceDialogFragment;
import app.dialog.LetterDialogFragment;
import app.live.report.ImagePickResultHandler;
import app.live.report.LiveRoomMoreDialog;
import app.live.report.ReportFragment;
import org.robolectric.shadows.ShadowToast;
import com.live.fox.data.entity.User;
import foxserver.FoxServer;
import format.MoneyFormatter;
import live.kotlin.code.entity.ChatMessageEntity;

@RunWith(RobolectricTestRunner.class)
public class LiveRoomTest {

    @Test
    public void aChatLineSentAppearsForAnotherMemberAndTheirsForUs() throws Exception {
        AppHost.signIn("0987654321", "hoa888");
        AppHost.startMain();
        PlayLiveActivity room = LiveSession.enterRoom(200001);
        LiveRoomFragment control = room.getLiveControl();
        control.chatPreviewHelper.input.setText("Hello from Hoa");
        AppHost.tap(control.chatPreviewHelper.sendButton);
        // A second member's token lets the test act as another user through direct calls, outside
        // the app's own session.
        String linh = AppHost.token("0912345678", "123456");
        JsonObject poll = new JsonObject();
        // Polling IM as user 100001 with that token returns the lines delivered to that member;
        // the wait ends once the app's line is among them.
        poll.addProperty("userID", 100001);
        assertNotNull(AppHost.waitFor(50, () -> {
            try {
                return AppHost.call("/im/poll", poll, linh).toString().contains("Hello from Hoa") ? true : null;
            } catch (Exception e) {
                // The supplier cannot throw checked exceptions, so a failing call is rethrown
                // unchecked and ends the wait with an error.
                throw new RuntimeException(e);
            }
        }));

        JsonObject line = new JsonObject();
        // The line is addressed by the live id from the loaded room data, not by the room number
        // used to enter.
        line.addProperty("liveId", room.roomData.getLiveId());
        line.addProperty("msg", "Hi Hoa");
        AppHost.call("/live-client/live/sendMessage", line, linh);
        assertNotNull(AppHost.waitFor(50, () -> shows(control, "Hi Hoa") ? true : null));
        // The viewer's own line is checked only after the other member's line arrives, showing
        // both share one chat list.
        assertTrue(shows(control, "Hello from Hoa"));
    }

    /** Hoa, muted by Mai in her room, sees it in the chat, and the room refuses Hoa's next line. */
    @Test
    public void aViewerMutedByTheAnchorSeesItAndCanNoLongerChat() throws Exception {
        FoxServer server = AppHost.signIn("0987654321", "hoa888");
        AppHost.startMain();
        LiveRoomFragment control = LiveSession.enterRoom(200001).getLiveControl();
        JsonObject mute = new JsonObject();
        // The mute names liveId 5001 and uid 100005 and is sent with the anchor's token, so it
        // acts as the anchor's own command.
        mute.addProperty("liveId", 5001);
        mute.addProperty("uid", 100005);
        mute.addProperty("type", 1);
        AppHost.call("/live-client/live/shutup", mute, AppHost.token("0933333333", "mai123"));
        CharSequence line = AppHost.waitFor(50, () -> {
            // The notice is picked out by its protocol value, and its spanned text is compared
            // with the niAnchorSilence string.
            for (Object m : control.chatHelper.getMessages()) if (((ChatMessageEntity) m).getProtocol() == 8) return ((ChatMessageEntity) m).getContextSpanned();
            return null;
        });
        assertEquals(control.getString(R.string.niAnchorSilence), String.valueOf(line));

        control.chatPreviewHelper.input.setText("Can you hear me");
        AppHost.tap(control.chatPreviewHelper.sendButton);
        // The refusal surfaces as a toast, and the store's IM log must not contain the line, so
        // the line was not delivered.
        assertNotNull(AppHost.waitFor(50, () -> "you have been muted in this room".equals(AppHost.lastToast()) ? true : null));
        assertFalse(server.store().im.toString().contains("Can you hear me"));
    }

    /** Mai kicks Hoa out of her room: Hoa's room ends with the kick line as its reason. */
    @Test
    public void aViewerKickedByTheAnchorSeesTheRoomEndWithTheKickLine() throws Exception {
        AppHost.signIn("0987654321", "hoa888");
        AppHost.startMain();
        PlayLiveActivity room = LiveSession.enterRoom(200001);
        JsonObject kick = new JsonObject();
        kick.addProperty("liveId", 5001);
        kick.addProperty("uid", 100005);
        AppHost.call("/live-client/live/kick", kick, AppHost.token("0933333333", "mai123"));

        LiveFinishFragment finish = AppHost.waitFor(50, () -> {
            LiveFinishFragment f = (LiveFinishFragment) room.getSupportFragmentManager().findFragmentById(R.id.layout_finish);
            // The fragment is awaited until tipText is bound, because the reason text is read from
            // it below.
            return f != null && f.tipText != null ? f : null;
        });
        assertNotNull(finish);
        // The reason line is the viewer's nickname followed directly by the ybtcbzbj string.
        assertEquals("Hoa" + room.getString(R.string.ybtcbzbj), finish.tipText.getText().toString());
    }

    @Test
    public void aGiftSentLowersTheBalanceAndShowsInTheChat() throws Exception {
        FoxServer server = AppHost.signIn("0987654321", "hoa888");
        AppHost.startMain();
        // The balance is read from the store before entering so that the drop of 10 caused by the
        // gift at position 1 can be measured.
        double before = server.store().users.get(100005L).get("goldCoin").getAsDouble();
        LiveRoomFragment control = LiveSession.enterRoom(200001).getLiveControl();
        LiveSession.pickGift(control, 1);
        AppHost.tap(control.giftPanel.findViewById(R.id.tv_send_gift));
        // The panel is hidden once the send has gone through, which marks the point at which
        // balances can be checked.
        assertNotNull(AppHost.waitFor(50, () -> control.giftPanel.getVisibility() == View.GONE ? true : null));
        // The delta absorbs floating-point rounding of the double coin value.
        assertEquals(before - 10, server.store().users.get(100005L).get("goldCoin").getAsDouble(), 0.001);
        // The panel's balance is compared with the same MoneyFormatter output, so only the value,
        // not the format, can fail it.
        assertEquals(MoneyFormatter.format(before - 10), control.giftPanel.balanceView.getText().toString());
        assertNotNull(AppHost.waitFor(50, () -> {
            for (Object m : control.chatHelper.getMessages()) {
                ChatMessageEntity line = (ChatMessageEntity) m;
                if (line.getGift() != null && "Heart".equals(line.getGift().getGname()) && "Hoa".equals(line.getNickname())) return true;
            }
            return null;
        }));
    }

    @Test
    public void swipingUpMovesToTheNextRoom() throws Exception {
        FoxServer server = AppHost.signIn("lan@example.com", "abc123");
        // The singleton's list is emptied before entering, so earlier content in it cannot feed
        // the room's anchor list.
        holder.ResultWrapper.getInstance().list.clear();
        PlayLiveActivity room = LiveSession.enterRoom(200001);
        // A swipe needs a next room, so the list must hold more than one anchor first.
        assertNotNull(AppHost.waitFor(50, () -> room.anchorList.size() > 1 ? true : null));
        View slide = room.findViewById(R.id.room_slide);
        long t = android.os.SystemClock.uptimeMillis();
        int h = slide.getHeight();
        // The gesture runs from 90% to 10% of the view height in three events over 20 ms; with h =
        // 1000 the finger goes 900, 500, 100, an upward swipe.
        slide.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, h * 0.9f, 0));
        slide.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, h * 0.5f, 0));
        slide.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 100, h * 0.1f, 0));

        // The current anchor switches on the swipe itself, and roomData is then awaited for the
        // new room.
        assertEquals("Thu", room.currentAnchor.getNickname());
        assertNotNull(AppHost.waitFor(50, () -> room.roomData));
        // Membership moves with the swipe: user 100002 joins room 200002 and is no longer listed
        // in 200001.
        assertTrue(server.store().rooms.get(200002L).get("audience").toString().contains("100002"));
        assertFalse(server.store().rooms.get(200001L).get("audience").toString().contains("100002"));
    }

    @Test
    public void theAudienceListShowsWhoIsInTheRoom() throws Exception {
        AppHost.signIn("0912345678", "123456");
        LiveRoomFragment control = LiveSession.enterRoom(200002).getLiveControl();
        // Tapping the online count opens the audience dialog, which is found under the tag
        // audience in the control fragment's child manager.
        AppHost.tap(control.requireView().findViewById(R.id.tv_online));
        AudienceDialogFragment audience = AppHost.waitFor(50, () -> (AudienceDialogFragment) control.getChildFragmentManager().findFragmentByTag("audience"));
        assertNotNull(audience);
        List<String> names = AppHost.waitFor(50, () -> {
            List<String> shown = new ArrayList<>();
            for (Object u : audience.audienceAdapter.getData()) shown.add(((User) u).getNickname());
            // Waiting for the signed-in user's own name ensures the server's list has arrived
            // before another viewer is looked for.
            return shown.contains("Linh") ? shown : null;
        });
        assertNotNull(names);
        assertTrue(names.toString(), names.contains("Hoa"));
    }

    @Test
    public void aReportWithAReasonAndAnImageReachesTheServerAndWithoutAReasonOrDetailsIsRefused() throws Exception {
        FoxServer server = AppHost.signIn("0912345678", "123456");
        int reportsBefore = server.store().reports.size();
        LiveRoomFragment control = LiveSession.enterRoom(200002).getLiveControl();
        AppHost.tap(control.requireView().findViewById(R.id.iv_more));
        LiveRoomMoreDialog more = AppHost.waitFor(50, () -> (LiveRoomMoreDialog) control.getChildFragmentManager().findFragmentByTag("more"));
        AppHost.tap(more.contentView.findViewById(R.id.tvReport));
        ReportFragment report = AppHost.waitFor(50, () -> (ReportFragment) control.getChildFragmentManager().findFragmentByTag("report"));
        assertNotNull(report);

        // Submitting with no reason chosen must give the pls_sel_report_reason toast.
        AppHost.tap(report.submitView);
        assertEquals(report.getString(R.string.pls_sel_report_reason), AppHost.waitFor(50, ShadowToast::getTextOfLatestToast));

        assertNotNull(AppHost.waitFor(50, () -> report.reasonAdapter.getItemCount() > 0 ? true : null));
        report.reasonList.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        report.reasonList.layout(0, 0, 1080, 1920);
        // AppHost.texts reads the row texts, and the server supplies exactly these three reasons
        // in this order.
        assertEquals(List.of("Spam", "Abuse", "Fraud"), AppHost.texts(report.reasonList));
        AppHost.tap(report.reasonList.findViewHolderForAdapterPosition(0).itemView);
        AppHost.tap(report.submitView);
        AppHost.tap(report.submitView);
        // With a reason but no details the toast is report_details_hint, and the store's report
        // count must stay unchanged.
        assertTrue(AppHost.waitFor(50, () -> report.getString(R.string.report_details_hint).equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(reportsBefore, server.store().reports.size());
        report.inputEdit.setText("Rude words on stream");
        // The pick result is fed straight to ImagePickResultHandler with one file from
        // PickedImages in the cache directory, bypassing the system picker.
        new ImagePickResultHandler(report).onActivityResult(java.util.Collections.singletonList(PickedImages.pick(report.requireContext().getCacheDir())));
        AppHost.tap(report.submitView);
        assertNotNull(AppHost.waitFor(50, () -> server.store().reports.size() > reportsBefore ? true : null));
        // The newest report is the last entry in the store's list.
        JsonObject sent = server.store().reports.get(server.store().reports.size() - 1);
        assertEquals("Rude words on stream", sent.get("content").getAsString());
        assertEquals(200002L, sent.get("exposeUid").getAsLong());
        // imgs must be an http or https URL rather than a local file path.
        assertTrue(sent.toString(), sent.get("imgs").getAsString().matches("https?://.+"));
    }

    @Test
    public void aRoomThatEndsShowsTheFinishScreenWhereFollowingWorks() throws Exception {
        FoxServer server = AppHost.signIn("0987654321", "hoa888");
        AppHost.startMain();
        String vy = AppHost.token("0955555555", "vy1234");
        // Starting the room with the anchor's token makes 200003 live before entry, and stopping
        // it afterwards is what ends the room under the viewer.
        AppHost.call("/live-client/live/start", new JsonObject(), vy);
        PlayLiveActivity room = LiveSession.enterRoom(200003);
        AppHost.call("/live-client/live/stop", new JsonObject(), vy);

        LiveFinishFragment finish = AppHost.waitFor(50, () -> (LiveFinishFragment) room.getSupportFragmentManager().findFragmentById(R.id.layout_finish));
        assertNotNull(finish);
        assertEquals(View.VISIBLE, room.findViewById(R.id.layout_finish).getVisibility());
        // The finish screen names the anchor of the room that stopped.
        assertEquals("Vy", finish.nameText.getText().toString());
        AppHost.tap(finish.followButton);
        // Following is confirmed in the store: 200003 appears in the following list of user
        // 100005.
        assertNotNull(AppHost.waitFor(50, () -> server.store().users.get(100005L).get("following").toString().contains("200003") ? true : null));
    }

    @Test
    public void aLetterWrittenFromAUserCardShowsInItsConversation() throws Exception {
        FoxServer server = AppHost.signIn("0912345678", "123456");
        LiveRoomFragment control = LiveSession.enterRoom(200001).getLiveControl();
        RecyclerView audience = control.audienceList;
        Integer lan = AppHost.waitFor(50, () -> {
            for (int i = 0; i < control.audienceAdapter.getData().size(); i++) {
                // The audience row is found by uid 100002 instead of by position, because the
                // order depends on the server.
                if (((com.live.fox.data.entity.Audience) control.audienceAdapter.getData().get(i)).getUid() == 100002L) return i;
            }
            return null;
        });
        assertNotNull(lan);
        // Laying the strip out at 1080 by 200 binds its rows, so the holder for the found position
        // exists.
        audience.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        audience.layout(0, 0, 1080, 200);
        AppHost.tap(audience.findViewHolderForAdapterPosition(lan).itemView);
        androidx.fragment.app.DialogFragment card = AppHost.waitFor(50, () -> (androidx.fragment.app.DialogFragment) control.getChildFragmentManager().findFragmentByTag("user Detail ForCard"));
        assertNotNull(card);
        AppHost.tap(card.requireDialog().findViewById(R.id.card_chat));
        android.widget.PopupMenu menu = org.robolectric.shadows.ShadowPopupMenu.getLatestPopupMenu();
        // The chat button shows a popup menu, and its click listener is invoked directly with item
        // id 1 to open the letter dialog.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(1));
        LetterDialogFragment letter = AppHost.waitFor(50, () -> (LetterDialogFragment) control.getChildFragmentManager().findFragmentByTag("letter"));
        assertNotNull(letter);

        Thread.sleep(600);
        letter.inputEdit.setText("See you after the show");
        AppHost.tap(letter.requireDialog().findViewById(R.id.tv_send));
        // Delivery is proven first in the store's letter list, then in the dialog's own list.
        assertNotNull(AppHost.waitFor(50, () -> server.store().letters.stream().anyMatch(l -> l.get("content").getAsString().equals("See you after the show")) ? true : null));
        TextView shown = AppHost.waitFor(50, () -> {
            RecyclerView list = letter.letterList;
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            // The newest letter sits at the last adapter position, and the list is re-measured on
            // each poll so a holder exists once the letter is added.
            RecyclerView.ViewHolder last = list.findViewHolderForAdapterPosition(letter.letters.size() - 1);
            return last == null ? null : last.itemView.findViewById(R.id.tv_text);
        });
        assertNotNull(shown);
        assertEquals("See you after the show", shown.getText().toString());
    }

    /**
     * A message matches only when its msg equals the text exactly; entries whose msg differs, such
     * as gift lines, never match.
     */
    private static boolean shows(LiveRoomFragment control, String text) {
        for (Object m : control.chatHelper.getMessages()) if (text.equals(((ChatMessageEntity) m).getMsg())) return true;
        return false;
    }
}
