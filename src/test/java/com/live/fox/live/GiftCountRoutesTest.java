/*
 * Checks the gift panel's count picker in a live room: the chosen count shows on the panel, the
 * popup closes, and the sendGift request the server records carries that count. The test signs in,
 * enters room 200001 and selects a gift. It then opens the picker popup, taps its second row and
 * sends. Finally it polls the server store, holding the store's lock, until the request appears.
 */
package com.live.fox.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.live.fox.AppHost;
import com.live.fox.R;
import com.live.fox.common.LiveRoomFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import foxserver.FoxServer;

/** The gift panel's count picker (routed by the shared dispatcher): the picked count is what the gift sends. */
@RunWith(RobolectricTestRunner.class)
public class GiftCountRoutesTest {

    @Test
    public void aPickedCountIsShownAndSentWithTheGift() throws Exception {
        FoxServer server = AppHost.signIn("0987654321", "hoa888");
        AppHost.startMain();
        LiveRoomFragment control = LiveSession.enterRoom(200001).getLiveControl();
        LiveSession.pickGift(control, 1);

        AppHost.tap(control.giftPanel.countView);
        // The picker is a PopupWindow whose content is the RecyclerView of counts; the shadow
        // application returns the latest one shown.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView counts = (RecyclerView) popup.getContentView();
        counts.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        counts.layout(0, 0, 400, 1920);
        // Position 1 is the second count option, which the next assertion expects to read 10.
        AppHost.tap(counts.findViewHolderForAdapterPosition(1).itemView);
        assertEquals("10", control.giftPanel.countView.getText().toString());
        assertEquals(false, popup.isShowing());

        AppHost.tap(control.giftPanel.findViewById(R.id.tv_send_gift));
        JsonObject sent = AppHost.waitFor(50, () -> {
            // The lookup holds the store's monitor, so it sees the received map consistently with
            // any writer that locks the same object.
            synchronized (server.store()) {
                return server.store().received.get("/live-client/live/sendGift");
            }
        });
        assertNotNull(sent);
        // The request body nests its arguments under params, so the count is read from there.
        assertEquals(10, sent.getAsJsonObject("params").get("count").getAsInt());
    }
}
