/*
 * Drives the lottery bet activity against the test server. open builds the activity with the
 * extras the hot-games list sends. bet ticks plays and submits them through the bet popup, and
 * balanceShown refreshes and reads the shown balance. The tests cover the balance drop and the
 * records list, settlement of a drawn issue, refusal of a bet over the balance, a custom chip as
 * the stake, and betting after the activity is re-created. The asserted amounts follow from 10
 * coins per play unless a chip is chosen.
 */
package com.live.fox.game;

import com.live.fox.AppHost;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.live.fox.R;
import com.live.fox.data.entity.xusdt.GameTypeBean;
import com.live.fox.ui.usdthome.cp.LotteryBetActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import java.util.ArrayList;

import dialog.RefreshableTabFragment;
import foxserver.FoxServer;

@RunWith(RobolectricTestRunner.class)
public class LotteryBetActivityTest {
    private FoxServer server;
    private JsonObject linh;
    /**
     * Set by open and kept so a test can re-create the same activity.
     */
    private ActivityController<LotteryBetActivity> screen;

    @Before
    public void setUp() throws Exception {
        server = GameSession.loggedIn();
        // The server's stored record of the signed-in user; tests read and write its goldCoin
        // directly.
        linh = server.store().users.get(100001L);
    }

    /** The bet screen as the hot-games tab opens it: the lottery list and the position of txssc. */
    private LotteryBetActivity open() throws Exception {
        // Needs 20 seconds of open betting before the activity is built.
        GameSession.awaitOpenIssue(server, "txssc", 20);
        ArrayList<GameTypeBean> games = new ArrayList<>();
        for (JsonElement e : server.store().seed.getAsJsonArray("lotteries")) games.add(new Gson().fromJson(e, GameTypeBean.class));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LotteryBetActivity.class)
                .putExtra("Lottery Bet position", 0).putExtra("lottery game list", games);
        screen = Robolectric.buildActivity(LotteryBetActivity.class, intent).setup();
        LotteryBetActivity activity = screen.get();
        assertNotNull(AppHost.waitFor(50, () -> plays(activity)));
        return activity;
    }

    /** The plays of the first group (Sum: big, small, odd, even) once shown. */
    private static RecyclerView plays(LotteryBetActivity activity) {
        // Returns null, which keeps waitFor polling, until the first round fragment has a view
        // with at least four plays bound.
        if (activity.roundFragments.isEmpty() || activity.roundFragments.get(0).getView() == null) return null;
        RecyclerView list = (RecyclerView) activity.roundFragments.get(0).getView();
        return list.getChildCount() >= 4 ? list : null;
    }

    /** Ticks the first n plays and submits them from the bet sheet. */
    private void bet(LotteryBetActivity activity, int n) throws Exception {
        RecyclerView list = plays(activity);
        // findViewHolderForAdapterPosition needs bound rows, and plays only guarantees four, so n
        // must be at most four.
        for (int i = 0; i < n; i++) AppHost.tap(list.findViewHolderForAdapterPosition(i).itemView);
        // The screen ignores a second tap on the same button within half a second.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        AppHost.tap(activity.findViewById(R.id.ll_cp_touzhu));
        // Waits for a non-empty currentIssue before using betPopup, because the bet is made
        // against that issue.
        assertNotNull(AppHost.waitFor(50, () -> activity.currentIssue.isEmpty() ? null : activity.betPopup));
        AppHost.tap(activity.betPopup.getContentView().findViewById(R.id.bt_pop_tz));
    }

    private String balanceShown(LotteryBetActivity activity) throws Exception {
        AppHost.tap(activity.findViewById(R.id.lottery_betting_refresh));
        // A lambda that always returns null makes the wait run its full length, which gives the
        // refresh time to land.
        AppHost.waitFor(50, () -> null);
        return ((TextView) activity.findViewById(R.id.tv_cp_money)).getText().toString();
    }

    @Test
    public void aBetLowersTheBalanceAndIsListed() throws Exception {
        LotteryBetActivity activity = open();
        // The shown balance has grouping commas, which are stripped before parsing.
        double before = Double.parseDouble(balanceShown(activity).replace(",", ""));
        int bets = server.store().lottery.bets.size();
        bet(activity, 2);
        assertTrue(AppHost.waitFor(50, () -> server.store().lottery.bets.size() == bets + 1));
        AppHost.waitFor(50, () -> activity.betPopup.isShowing() ? null : true);
        assertEquals(activity.getString(R.string.xizhsss), ShadowToast.getTextOfLatestToast());
        JsonObject placed = server.store().lottery.bets.get(0);
        assertEquals("txssc", placed.get("lotteryName").getAsString());
        assertEquals(activity.currentIssue, placed.get("expect").getAsString());
        // Two plays at 10 each make 20.
        assertEquals(20.0, placed.get("betAmount").getAsDouble(), 0.001);
        // Uses the screen's %,.2f format, so 1234.5 compares as "1,234.50".
        assertEquals(String.format("%,.2f", before - 20), balanceShown(activity));

        AppHost.tap(activity.findViewById(R.id.iv_base_right_nei));
        RefreshableTabFragment records = AppHost.waitFor(50, () -> (RefreshableTabFragment)
                activity.getSupportFragmentManager().findFragmentByTag(RefreshableTabFragment.class.getSimpleName()));
        assertNotNull(AppHost.waitFor(50, () -> records.adapter.getData().isEmpty() ? null : records.adapter));
        String shown = String.join(" ", AppHost.texts(records.getView()));
        assertTrue(shown, shown.contains(placed.get("expect").getAsString()));
        // The new record must also show the R.string.weikaijiang text next to its expect.
        assertTrue(shown, shown.contains(activity.getString(R.string.weikaijiang)));
    }

    @Test
    public void theDrawSettlesTheBetAndPaysTheWinningPlaysAtTheirOdds() throws Exception {
        LotteryBetActivity activity = open();
        bet(activity, 4);
        // Four plays at 10 each make 40.
        assertTrue(AppHost.waitFor(50, () -> server.store().lottery.bets.get(0).get("betAmount").getAsDouble() == 40));
        double staked = Double.parseDouble(balanceShown(activity).replace(",", ""));
        // The issue's time runs out: the bet stands on the issue the screen shows as last drawn.
        String drawn = ((TextView) activity.findViewById(R.id.tv_cphead_qishu1)).getText().toString().replaceAll("\\D", "");
        // Moving the stored bet onto the issue already drawn makes it due, so the next balance
        // refresh shows it settled.
        server.store().lottery.bets.get(0).addProperty("expect", drawn);
        // Big or small and odd or even: two of the four plays win, 10 x 1.98 each.
        assertEquals(String.format("%,.2f", staked + 2 * 19.8), balanceShown(activity));
        assertEquals(1, server.store().lottery.bets.get(0).get("awardStatus").getAsInt());
    }

    @Test
    public void aBetOverTheBalanceIsRefused() throws Exception {
        LotteryBetActivity activity = open();
        int bets = server.store().lottery.bets.size();
        double before = linh.get("goldCoin").getAsDouble();
        // 15 is below the 20 that two plays cost; the finally block restores the old value
        // whatever the outcome.
        linh.addProperty("goldCoin", 15.0);
        try {
            // Refreshes first so the screen holds the lowered balance before the bet.
            balanceShown(activity);
            bet(activity, 2);
            AppHost.waitFor(50, () -> null);
            assertEquals(activity.getString(R.string.lessGoldCoin), ShadowToast.getTextOfLatestToast());
            assertEquals(bets, server.store().lottery.bets.size());
        } finally {
            linh.addProperty("goldCoin", before);
        }
    }

    @Test
    public void theCustomChipIsTheStake() throws Exception {
        LotteryBetActivity activity = open();
        AppHost.tap(activity.findViewById(R.id.iv_cp_chouma));
        View chips = activity.chipPopup.getContentView();
        RecyclerView grid = chips.findViewById(R.id.rcl_pop_cpchouma);
        // The eighth chip cell opens the custom-chip dialog that is read next.
        assertNotNull(AppHost.waitFor(50, () -> grid.findViewHolderForAdapterPosition(7)));
        AppHost.tap(grid.findViewHolderForAdapterPosition(7).itemView);
        android.app.Dialog custom = ShadowDialog.getLatestDialog();
        ((TextView) custom.findViewById(R.id.custom_chip_input)).setText("25");
        AppHost.tap(custom.findViewById(R.id.custom_chip_confirm));
        // The chip popup's button applies the chosen chip to the screen's stake.
        AppHost.tap(chips.findViewById(R.id.bt_pop_cpchouma));
        assertEquals("25", ((TextView) activity.findViewById(R.id.tv_cp_chouma)).getText().toString());

        int bets = server.store().lottery.bets.size();
        bet(activity, 1);
        assertTrue(AppHost.waitFor(50, () -> server.store().lottery.bets.size() == bets + 1));
        // One play at the custom chip of 25 gives a bet amount of 25.
        assertEquals(25.0, server.store().lottery.bets.get(0).get("betAmount").getAsDouble(), 0.001);
    }

    /** Turned: the re-created screen builds its play groups anew and a bet goes through from them. */
    @Test
    public void aTurnedScreenShowsItsPlaysAndBets() throws Exception {
        open();
        // recreate destroys and rebuilds the activity as a configuration change does, so the new
        // instance must be read back from the controller.
        screen.recreate();
        LotteryBetActivity turned = screen.get();
        assertNotNull(AppHost.waitFor(50, () -> plays(turned)));
        int bets = server.store().lottery.bets.size();
        bet(turned, 1);
        assertTrue(AppHost.waitFor(50, () -> server.store().lottery.bets.size() == bets + 1));
    }
}
