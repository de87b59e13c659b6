/*
 * Tests the bet records of one lottery. Each test puts a bet for user 100001 into the server's
 * lottery store, opens UserBettingRecordActivity for that lottery and works with the list on its
 * first page. Tapping a row is expected to start a detail activity that carries the bet as a
 * BetResult extra. A pull on the list's refresh layout reloads it from the first page. The field
 * shown is set by bets() and used afterwards, so bets() must run before a test touches it.
 */
package com.live.fox.user;

import static com.live.fox.AppHost.waitFor;
import static com.live.fox.user.UserFlow.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.live.fox.AppHost;
import com.live.fox.R;
import com.live.fox.data.entity.BetResult;
import com.live.fox.ui.mine.activity.UserBettingRecordActivity;
import com.live.fox.ui.mine.activity.gamerecord.CaiDetailActivity;
import com.live.fox.ui.mine.activity.gamerecord.HNCPCaiDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import betting.BettingRecordFragment;
import foxserver.FoxServer;

/** A lottery's bets (the shared dispatchers route their taps and pull): a bet opens its detail, a pull reloads, a Hanoi detail shows its numbers. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class RecordRoutesTest {
    private FoxServer server;
    /**
     * The all-tab fragment from the last bets() call; it is null before that call.
     */
    private BettingRecordFragment shown;

    @Before
    public void setUp() throws Exception {
        server = UserFlow.startApp();
    }

    /** Linh's bet of 20 on today's fast dice. */
    private void aBet() {
        // The defaults for the first test: lottery "jsks", the given issue and awardStatus 0.
        aBet("jsks", "20261216001", 0);
    }

    /**
     * Builds one bet of 20 on sum "big" with the given lottery, issue and awardStatus.
     */
    private void aBet(String lottery, String issue, int status) {
        JsonObject bet = new JsonObject();
        JsonArray plays = new JsonArray();
        JsonObject play = new JsonObject();
        play.addProperty("type", "sum");
        play.addProperty("num", "big");
        play.addProperty("money", 20.0);
        plays.add(play);
        bet.addProperty("id", 701);
        bet.addProperty("uid", 100001L);
        bet.addProperty("nickName", "Linh");
        bet.addProperty("lotteryName", lottery);
        bet.addProperty("chinese", "Fast dice");
        bet.addProperty("expect", issue);
        bet.add("playNumReq", plays);
        bet.addProperty("times", 1);
        bet.addProperty("betAmount", 20.0);
        bet.addProperty("liveId", "");
        bet.addProperty("awardStatus", status);
        bet.addProperty("realProfitAmount", 0.0);
        bet.addProperty("createTime", System.currentTimeMillis());
        bet.addProperty("updateTime", System.currentTimeMillis());
        // Inserting at index 0 puts the newest bet first, so it becomes row 0 of the list.
        server.store().lottery.bets.add(0, bet);
    }

    /** The bets of one lottery, as the bet records' row opens them; the "all" tab's list once it shows a row. */
    private RecyclerView bets(String lottery) throws InterruptedException {
        // The intent is built by hand, so the screen opens straight on the given lottery without
        // going through the menu.
        UserBettingRecordActivity bets = UserFlow.show(UserBettingRecordActivity.class,
                new Intent(org.robolectric.RuntimeEnvironment.getApplication(), UserBettingRecordActivity.class)
                        .putExtra("uid", 100001L).putExtra("lotteryName", lottery).putExtra("type", 0));
        BettingRecordFragment all = (BettingRecordFragment) bets.pages[0];
        // Kept so a test can reach this fragment's refresh layout after bets() returns.
        shown = all;
        // The fragment's view may not exist yet when the activity is set up, so this polls until
        // it does.
        RecyclerView list = waitFor(() -> all.getView() == null ? null : all.getView().findViewById(R.id.refresh_merge_recycler_view));
        // Waits until a row is laid out, so that findViewHolderForAdapterPosition(0) is not null.
        assertNotNull(waitFor(() -> list.getChildCount() > 0 ? true : null));
        return list;
    }

    @Test
    public void aBetOpensItsDetailAndAPullAsksForTheFirstPageAgain() throws Exception {
        aBet();
        RecyclerView list = bets("jsks");
        tap(list.findViewHolderForAdapterPosition(0).itemView);
        Intent detail = UserFlow.started(CaiDetailActivity.class);
        assertNotNull(detail);
        // The bet arrives as a serializable extra under myTZResult, and its issue must be the one
        // seeded.
        assertEquals("20261216001", ((BetResult) detail.getSerializableExtra("myTZResult")).getExpect());

        // A second bet is added before the pull, so the reload should bring 2 rows.
        aBet();
        // The pull with false reloads the first page.
        AppHost.pull(shown.getView().findViewById(R.id.refresh_merge_smart_layout), false);
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() == 2 ? true : null));
    }

    @Test
    public void aHanoiBetsDetailArrowShowsTheTwentySevenNumbers() throws Exception {
        // Lottery yn_hncp with awardStatus 2 leads to the Hanoi detail screen.
        aBet("yn_hncp", "20261215288", 2);
        RecyclerView list = bets("yn_hncp");
        tap(list.findViewHolderForAdapterPosition(0).itemView);
        HNCPCaiDetailActivity detail = UserFlow.show(HNCPCaiDetailActivity.class, UserFlow.started(HNCPCaiDetailActivity.class));
        // The detail is expected to hold 27 result numbers.
        assertEquals(27, detail.resultNumbers.size());
        tap(detail.findViewById(R.id.llExtend));
        // The popup is the latest one recorded by Robolectric's shadow of the application.
        PopupWindow numbers = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(numbers != null && numbers.isShowing());
        int last = detail.resultNumbers.get(26);
        // Numbers below 10 are shown with a leading zero: 7 shows as "07" and 42 as "42".
        assertTrue(AppHost.texts(numbers.getContentView()).contains(last < 10 ? "0" + last : String.valueOf(last)));
    }
}
