/*
 * Places one dice game bet from a live room. The test waits for an open sd issue, opens the game
 * dialog, selects the first bet item and submits it through the confirm cart. It then checks that
 * the server recorded exactly one new bet for lottery sd, with live id 5001 and the number big.
 * The bet count is read just before submitting, so the wait detects a single added bet.
 */
package com.live.fox.game;

import com.live.fox.AppHost;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;
import com.live.fox.R;
import com.live.fox.ui.dialog.lottery.SeDieGameDialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import foxserver.FoxServer;

@RunWith(RobolectricTestRunner.class)
public class SeDieGameDialogFragmentTest {

    @Test
    public void theDiceGameTakesABetFromTheLiveRoom() throws Exception {
        FoxServer server = GameSession.loggedIn();
        GameSession.awaitOpenIssue(server, "sd", 55);
        // Mai's room's game centre, as the room's lottery strip opens it.
        SeDieGameDialogFragment sd = GameSession.openRoomGame(server, "Xoc dia", "SeDieGameDialogFragment");
        FragmentActivity room = sd.requireActivity();
        // The bet item views are built after the dialog appears, so the test waits for at least
        // one before tapping.
        assertTrue(AppHost.waitFor(50, () -> !sd.betItemViews.isEmpty()));
        AppHost.tap(sd.betItemViews.get(0));
        AppHost.tap(sd.getView().findViewById(R.id.rtvBet));
        DialogFragment cart = GameSession.shown(room, "ConfirmBetListDialogFragment");
        // Baseline count taken right before submitting, so the wait below needs exactly one new
        // bet.
        int bets = server.store().lottery.bets.size();
        AppHost.tap(cart.getView().findViewById(R.id.cart_submit));
        assertTrue(AppHost.waitFor(50, () -> server.store().lottery.bets.size() == bets + 1));
        JsonObject bet = server.store().lottery.bets.get(0);
        assertEquals("sd", bet.get("lotteryName").getAsString());
        assertEquals("5001", bet.get("liveId").getAsString());
        // The first bet item stands for the number big, sent as the first entry of playNumReq.
        assertEquals("big", bet.getAsJsonArray("playNumReq").get(0).getAsJsonObject().get("num").getAsString());
    }
}
