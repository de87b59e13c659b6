/*
 * Each test signs in, starts the main screen and enters a live room as the app does. It then
 * triggers an event through the test server's API with another account's token and waits for the
 * room's control fragment to show it. The checks read both the fragment's views and the server's
 * store, so the screen and the stored balance or level must agree.
 */
package com.live.fox.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.google.gson.JsonObject;
import com.live.fox.AppHost;
import com.live.fox.R;
import com.live.fox.common.LiveRoomFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import app.dialog.LevelUpDialog;
import app.dialog.PkRankDialog;
import app.dialog.RedBagRainStatusDialog;
import foxserver.FoxServer;

/** What a live room hears of besides its chat: a PK of its anchor, a red-bag rain, a level reached. */
@RunWith(RobolectricTestRunner.class)
public class RoomEventsTest {

    @Test
    public void aPkShowsItsScoresAndRanksAndEndsWithItsResult() throws Exception {
        FoxServer server = AppHost.signIn("0912345678", "123456");
        AppHost.startMain();
        LiveRoomFragment control = LiveSession.enterRoom(200001).getLiveControl();
        String mai = AppHost.token("0933333333", "mai123");
        JsonObject pk = new JsonObject();
        pk.addProperty("anchorId", 200002);
        // The start response is kept because its pkId is what ends this PK later.
        pk = AppHost.call("/live-recreation/pk/start", pk, mai);
        assertNotNull(AppHost.waitFor(50, () -> control.pkLayout.getVisibility() == View.VISIBLE ? true : null));

        // Hoa sends Thu two Hearts: in Mai's room Thu's side is the right one.
        JsonObject gift = new JsonObject();
        gift.addProperty("liveId", server.store().rooms.get(200002L).get("liveId").getAsLong());
        gift.addProperty("gid", 2);
        gift.addProperty("count", 2);
        AppHost.call("/live-client/live/sendGift", gift, AppHost.token("0987654321", "hoa888"));
        // Two Hearts at 10 coins each make the right score 20. The left side, the room's own
        // anchor, stays at 0, and so does the progress bar.
        assertNotNull(AppHost.waitFor(50, () -> "20".equals(control.pkRightScoreText.getText().toString()) ? true : null));
        assertEquals("0", control.pkLeftScoreText.getText().toString());
        assertEquals(0, control.pkProgressBar.getProgress());
        AppHost.tap(control.pkRightScoreText);
        // The rank dialog is found by its tag in the control fragment's child fragment manager,
        // and its first entry must be the only giver.
        PkRankDialog ranks = AppHost.waitFor(50, () -> (PkRankDialog) control.getChildFragmentManager().findFragmentByTag("pkRank"));
        assertNotNull(ranks);
        assertEquals("Hoa", ranks.ranks.get(0).getNickname());
        ranks.dismiss();
        AppHost.tap(control.requireView().findViewById(R.id.tv_pk_rule));
        assertNotNull(AppHost.waitFor(() -> control.getChildFragmentManager().findFragmentByTag("pkRules")));

        // The round runs out; Mai's app, the PK anchor's, ends the PK then: the room shows Thu's side won.
        ShadowLooper.idleMainLooper(301, TimeUnit.SECONDS);
        JsonObject end = new JsonObject();
        end.add("pkId", pk.get("pkId"));
        end.addProperty("anchorId", 200001);
        // Ended with the same anchor's token that started the PK, using the started PK's id.
        AppHost.call("/live-recreation/pk/EndPkByPkId", end, mai);
        // Waits up to 500, ten times the other checks, for the result view.
        assertNotNull(AppHost.waitFor(500, () -> control.pkRightResultView.getVisibility() == View.VISIBLE ? true : null));
        assertTrue(control.pkRightResultView.isActivated());
        assertFalse(control.pkLeftResultView.isActivated());
        // Besides the views, the PK status must hold result 2 and the countdown layout must be
        // hidden.
        assertEquals(2, control.pkStatus.getResult());
        assertEquals(View.GONE, control.pkTimeLayout.getVisibility());
    }

    @Test
    public void aGrabbedRedBagShowsTheMoneyWonAndAddsItToTheBalance() throws Exception {
        FoxServer server = AppHost.signIn("0912345678", "123456");
        AppHost.startMain();
        LiveRoomFragment control = LiveSession.enterRoom(200001).getLiveControl();
        JsonObject rain = new JsonObject();
        rain.addProperty("money", 100);
        rain.addProperty("count", 2);
        // A rain of 100 over 2 bags, started by anchor 200001's account rather than by the
        // signed-in viewer.
        AppHost.call("/live-recreation/redBagRain/start", rain, AppHost.token("0933333333", "mai123"));
        assertNotNull(AppHost.waitFor(50, () -> control.redBagView.getVisibility() == View.VISIBLE ? true : null));

        // Read before the tap, so the check below sees only what this grab adds.
        double before = server.store().users.get(100001L).get("goldCoin").getAsDouble();
        AppHost.tap(control.redBagView);
        RedBagRainStatusDialog won = AppHost.waitFor(50, () -> {
            RedBagRainStatusDialog shown = control.redBagRainStatusDialog;
            // Stays null until both the dialog and its money view exist, so the text below is
            // never read from a missing view.
            return shown != null && shown.moneyText != null ? shown : null;
        });
        assertNotNull(won);
        // 100 over 2 bags: the dialog must show 50, and user 100001's goldCoin must grow by 50,
        // compared as doubles within 0.001.
        assertEquals("50", won.moneyText.getText().toString());
        assertEquals(before + 50, server.store().users.get(100001L).get("goldCoin").getAsDouble(), 0.001);
    }

    @Test
    public void aGiftThatReachesALevelShowsTheLevelUp() throws Exception {
        FoxServer server = AppHost.signIn("lan@example.com", "abc123");
        AppHost.startMain();
        LiveRoomFragment control = LiveSession.enterRoom(200001).getLiveControl();
        // Lan, at level 3, sends a Rocket (500 coins): 300 reach level 4.
        LiveSession.pickGift(control, 2);
        // Panel position 2 is the Rocket. The send button belongs to the gift panel, not to the
        // room view.
        AppHost.tap(control.giftPanel.findViewById(R.id.tv_send_gift));

        // Waits until the dialog reports ready, so tipText is set when it is read.
        LevelUpDialog levelUp = AppHost.waitFor(50, () -> control.levelUpDialog != null && control.levelUpDialog.ready ? control.levelUpDialog : null);
        assertNotNull(levelUp);
        assertEquals(levelUp.getString(R.string.congratGrad) + 4, levelUp.tipText.getText().toString());
        assertEquals(4, server.store().users.get(100002L).get("userLevel").getAsInt());

        // Closed with back, the dialog gives way to the next level reached: a Rose takes Lan from 399 to 400 points.
        levelUp.requireDialog().cancel();
        AppHost.idle(1);
        // The store is set to 399 points directly, so one Rose at panel position 0 is enough to
        // cross 400.
        server.store().users.get(100002L).addProperty("userExp", 399);
        LiveSession.pickGift(control, 0);
        AppHost.tap(control.giftPanel.findViewById(R.id.tv_send_gift));
        // Only isAdded is awaited here: the second dialog must show even though the first was
        // cancelled.
        LevelUpDialog next = AppHost.waitFor(50, () -> control.levelUpDialog != null && control.levelUpDialog.isAdded() ? control.levelUpDialog : null);
        assertNotNull(next);
        assertEquals(next.getString(R.string.congratGrad) + 5, next.tipText.getText().toString());
    }
}
