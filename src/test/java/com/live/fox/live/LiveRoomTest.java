package com.live.fox.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.live.fox.R;
import com.live.fox.common.LiveRoomFragment;
import com.live.fox.ui.live.PlayLiveActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import foxserver.FoxServer;
import format.MoneyFormatter;
import live.kotlin.code.entity.ChatMessageEntity;

@RunWith(RobolectricTestRunner.class)
public class LiveRoomTest {

    @Test
    public void aChatLineSentAppearsForAnotherMemberAndTheirsForUs() throws Exception {
        LiveSession.signIn("0987654321", "hoa888");
        LiveSession.openMain();
        PlayLiveActivity room = LiveSession.enterRoom(200001);
        LiveRoomFragment control = room.getLiveControl();
        control.chatPreviewHelper.input.setText("Hello from Hoa");
        control.chatPreviewHelper.sendButton.performClick();

        String linh = LiveSession.token("0912345678", "123456");
        JsonObject poll = new JsonObject();
        poll.addProperty("userID", 100001);
        assertNotNull(LiveSession.waitFor(() -> {
            try {
                return LiveSession.call("/im/poll", poll, linh).toString().contains("Hello from Hoa") ? true : null;
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }));

        JsonObject line = new JsonObject();
        line.addProperty("liveId", 5001);
        line.addProperty("msg", "Hi Hoa");
        LiveSession.call("/live-client/live/sendMessage", line, linh);
        assertNotNull(LiveSession.waitFor(() -> shows(control, "Hi Hoa") ? true : null));
        assertTrue(shows(control, "Hello from Hoa"));
    }

    @Test
    public void aGiftSentLowersTheBalanceAndShowsInTheChat() throws Exception {
        FoxServer server = LiveSession.signIn("0987654321", "hoa888");
        LiveSession.openMain();
        double before = server.store().users.get(100005L).get("goldCoin").getAsDouble();
        LiveRoomFragment control = LiveSession.enterRoom(200001).getLiveControl();
        control.requireView().findViewById(R.id.iv_gift).performClick();
        RecyclerView gifts = control.giftPanel.findViewById(R.id.rv_gift);
        assertNotNull(LiveSession.waitFor(() -> gifts.getAdapter().getItemCount() > 1 ? true : null));
        gifts.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        gifts.layout(0, 0, 1080, 1920);
        gifts.findViewHolderForAdapterPosition(1).itemView.performClick();
        control.giftPanel.findViewById(R.id.tv_send_gift).performClick();

        assertNotNull(LiveSession.waitFor(() -> control.giftPanel.getVisibility() == View.GONE ? true : null));
        assertEquals(before - 10, server.store().users.get(100005L).get("goldCoin").getAsDouble(), 0.001);
        assertEquals(MoneyFormatter.format(before - 10), control.giftPanel.balanceView.getText().toString());
        assertNotNull(LiveSession.waitFor(() -> {
            for (Object m : control.chatHelper.getMessages()) {
                ChatMessageEntity line = (ChatMessageEntity) m;
                if (line.getGift() != null && "Heart".equals(line.getGift().getGname()) && "Hoa".equals(line.getNickname())) return true;
            }
            return null;
        }));
    }

    private static boolean shows(LiveRoomFragment control, String text) {
        for (Object m : control.chatHelper.getMessages()) if (text.equals(((ChatMessageEntity) m).getMsg())) return true;
        return false;
    }
}
