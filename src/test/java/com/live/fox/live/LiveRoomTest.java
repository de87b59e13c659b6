package com.live.fox.live;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.live.fox.common.LiveRoomFragment;
import com.live.fox.ui.live.PlayLiveActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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

    private static boolean shows(LiveRoomFragment control, String text) {
        for (Object m : control.chatHelper.getMessages()) if (text.equals(((ChatMessageEntity) m).getMsg())) return true;
        return false;
    }
}
