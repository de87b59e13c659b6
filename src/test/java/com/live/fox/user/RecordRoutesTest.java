package com.live.fox.user;

import static com.live.fox.AppHost.waitFor;
import static com.live.fox.user.UserFlow.tap;
import static com.live.fox.user.UserFlow.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.PopupWindow;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.live.fox.AppHost;
import com.live.fox.MainActivity;
import com.live.fox.R;
import com.live.fox.data.entity.BetResult;
import com.live.fox.ui.mine.activity.GameRecordActivity;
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

/** The record screens' taps and pulls that the shared dispatchers route: bet records and their detail. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class RecordRoutesTest {
    private FoxServer server;

    @Before
    public void setUp() throws Exception {
        server = UserFlow.startApp();
    }

    private static <A extends Activity> A open(Activity from, String text, Class<A> screen) throws Exception {
        tap(waitFor(() -> withText(from.getWindow().getDecorView(), text)));
        Intent intent = UserFlow.started(screen);
        assertNotNull(text + " opens nothing", intent);
        return UserFlow.show(screen, intent);
    }

    /** Linh's bet of 20 on today's fast dice. */
    private void aBet() {
        aBet("jsks", "20261216001", 0);
    }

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
        server.store().lottery.bets.add(0, bet);
    }

    @Test
    public void aLotteryRowOfTheBetRecordsOpensItsBetsAndABetOpensItsDetail() throws Exception {
        aBet();
        MainActivity main = UserFlow.openProfile("0912345678", "123456");
        GameRecordActivity records = open(main, "Bet records", GameRecordActivity.class);
        RecyclerView rows = records.recordRecycler;
        assertNotNull(waitFor(() -> rows.getChildCount() > 0 ? true : null));
        tap(rows.findViewHolderForAdapterPosition(0).itemView);
        Intent intent = UserFlow.started(UserBettingRecordActivity.class);
        assertNotNull(intent);
        assertEquals(100001L, intent.getLongExtra("uid", 0));
        assertEquals("jsks", intent.getStringExtra("lotteryName"));

        UserBettingRecordActivity bets = UserFlow.show(UserBettingRecordActivity.class, intent);
        BettingRecordFragment all = (BettingRecordFragment) bets.pages[0];
        RecyclerView list = waitFor(() -> all.getView() == null ? null : all.getView().findViewById(R.id.refresh_merge_recycler_view));
        assertNotNull(waitFor(() -> list.getChildCount() > 0 ? true : null));
        tap(list.findViewHolderForAdapterPosition(0).itemView);
        Intent detail = UserFlow.started(CaiDetailActivity.class);
        assertNotNull(detail);
        assertEquals("20261216001", ((BetResult) detail.getSerializableExtra("myTZResult")).getExpect());
    }

    @Test
    public void pullingABetListAsksForItsFirstPageAgain() throws Exception {
        aBet();
        UserBettingRecordActivity bets = UserFlow.show(UserBettingRecordActivity.class,
                new Intent(org.robolectric.RuntimeEnvironment.getApplication(), UserBettingRecordActivity.class)
                        .putExtra("uid", 100001L).putExtra("lotteryName", "jsks"));
        BettingRecordFragment all = (BettingRecordFragment) bets.pages[0];
        RecyclerView list = waitFor(() -> all.getView() == null ? null : all.getView().findViewById(R.id.refresh_merge_recycler_view));
        assertNotNull(waitFor(() -> list.getChildCount() > 0 ? true : null));
        aBet();
        AppHost.pull(all.getView().findViewById(R.id.refresh_merge_smart_layout), false);
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() == 2 ? true : null));
    }

    @Test
    public void aHanoiBetOpensItsDetailWhoseArrowShowsTheTwentySevenNumbers() throws Exception {
        aBet("yn_hncp", "20261215288", 2);
        UserBettingRecordActivity bets = UserFlow.show(UserBettingRecordActivity.class,
                new Intent(org.robolectric.RuntimeEnvironment.getApplication(), UserBettingRecordActivity.class)
                        .putExtra("uid", 100001L).putExtra("lotteryName", "yn_hncp"));
        BettingRecordFragment all = (BettingRecordFragment) bets.pages[0];
        RecyclerView list = waitFor(() -> all.getView() == null ? null : all.getView().findViewById(R.id.refresh_merge_recycler_view));
        assertNotNull(waitFor(() -> list.getChildCount() > 0 ? true : null));
        tap(list.findViewHolderForAdapterPosition(0).itemView);
        HNCPCaiDetailActivity detail = UserFlow.show(HNCPCaiDetailActivity.class, UserFlow.started(HNCPCaiDetailActivity.class));
        assertEquals(27, detail.resultNumbers.size());
        tap(detail.findViewById(R.id.llExtend));
        PopupWindow numbers = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(numbers != null && numbers.isShowing());
        int last = detail.resultNumbers.get(26);
        assertTrue(AppHost.texts(numbers.getContentView()).contains(last < 10 ? "0" + last : String.valueOf(last)));
    }
}
