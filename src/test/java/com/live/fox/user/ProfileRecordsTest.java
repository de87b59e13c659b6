/*
 * Seeds lottery bets for Linh into the server's store, then opens Bet records from her profile.
 * The game records list lotteries for the range picked in the header popup, and the lotteries
 * helper polls the adapter until the list reads as expected. A tap on a record opens that
 * lottery's bets, and a tap on a bet opens its detail, with the bet passed along as a serializable
 * extra.
 */
package com.live.fox.user;

import static com.live.fox.AppHost.waitFor;
import static com.live.fox.user.UserFlow.tap;
import static com.live.fox.user.UserFlow.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.live.fox.MainActivity;
import com.live.fox.R;
import com.live.fox.data.entity.BetResult;
import com.live.fox.ui.mine.activity.GameRecordActivity;
import com.live.fox.ui.mine.activity.UserBettingRecordActivity;
import com.live.fox.ui.mine.activity.gamerecord.HNCPCaiDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import foxserver.FoxServer;

/** The profile's "Bet records": the game records by range, and a lottery's bets with their detail, for Linh. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class ProfileRecordsTest {
    /**
     * Its lottery store receives the seeded bets.
     */
    private FoxServer server;

    @Before
    public void setUp() throws Exception {
        server = UserFlow.startApp();
    }

    /** An open bet of Linh's on the lottery (an issue two days ahead), placed the given days ago. */
    private void bet(String lottery, String chinese, double money, int daysAgo) {
        JsonObject bet = new JsonObject(), play = new JsonObject();
        JsonArray plays = new JsonArray();
        play.addProperty("type", "has");
        play.addProperty("num", "7");
        // Each bet has a single play, "has" on number 7, for its whole money.
        play.addProperty("money", money);
        plays.add(play);
        // The L suffix keeps the product a long: as an int, 25 days would be 2 160 000 000 ms,
        // which is past 2 147 483 647 and would overflow.
        long time = System.currentTimeMillis() - daysAgo * 86_400_000L;
        // Ids are 710000 plus the number of bets already stored, so the first seeded bet gets
        // 710000 and the next 710001.
        bet.addProperty("id", 710000 + server.store().lottery.bets.size());
        bet.addProperty("uid", 100001L);
        bet.addProperty("nickName", "Linh");
        bet.addProperty("lotteryName", lottery);
        bet.addProperty("chinese", chinese);
        // The issue is the date two days ahead written as eight digits, followed by "0001".
        bet.addProperty("expect", LocalDate.now().plusDays(2).format(DateTimeFormatter.BASIC_ISO_DATE) + "0001");
        bet.add("playNumReq", plays);
        bet.addProperty("times", 1);
        bet.addProperty("betAmount", money);
        bet.addProperty("liveId", "");
        bet.addProperty("awardStatus", 0);
        bet.addProperty("realProfitAmount", 0.0);
        bet.addProperty("createTime", time);
        bet.addProperty("updateTime", time);
        // Inserting at index 0 puts the newest seeded bet first, so bets.get(0) is the last one
        // added.
        server.store().lottery.bets.add(0, bet);
    }

    /**
     * Logs in as Linh and opens her records through the profile's "Bet records" entry.
     */
    private static GameRecordActivity openRecords() throws Exception {
        MainActivity main = UserFlow.openProfile("0912345678", "123456");
        return UserFlow.open(main, "Bet records", GameRecordActivity.class);
    }

    /** The lotteries the game records list, once they are the expected ones (else as they last read). */
    private static String lotteries(GameRecordActivity records, String expected) throws Exception {
        // A one-slot array lets the lambda keep the last reading, which is returned even on a
        // timeout so a failed assertion shows what was listed.
        String[] last = {null};
        waitFor(() -> {
            StringBuilder out = new StringBuilder();
            // Lottery names are joined with commas, for example "yn_hncp,jsks" for two records.
            records.recordAdapter.getData().forEach(r -> out.append(out.length() > 0 ? "," : "").append(r.getLotteryName()));
            last[0] = out.toString();
            return last[0].equals(expected) ? true : null;
        });
        return last[0];
    }

    @Test
    public void theGameRecordsShowTheRangePickedInThePopup() throws Exception {
        // Today holds one Hanoi bet of 10; yesterday holds two Fast dice bets, of 20 and 30.
        bet("yn_hncp", "Hanoi lottery", 10, 0);
        bet("jsks", "Fast dice", 20, 1);
        bet("jsks", "Fast dice", 30, 1);
        GameRecordActivity records = openRecords();
        // The default range shows only today's record, so the total is the single 10.
        assertEquals("yn_hncp", lotteries(records, "yn_hncp"));
        assertEquals(String.format(records.getString(R.string.total_bet), format.MoneyFormatter.format(10.0)),
                records.betTotalView.getText().toString());

        tap(records.headRightView);
        // The popup's content view is the list of ranges.
        RecyclerView ranges = (RecyclerView) records.dropDownPopup.getContentView();
        View yesterday = waitFor(() -> withText(ranges, records.getString(R.string.yesBan)));
        tap(yesterday);
        assertEquals("jsks", lotteries(records, "jsks"));
        // Yesterday's two jsks bets make up one record with a count of 2.
        assertEquals(2, records.recordAdapter.getData().get(0).getBetCount());
        assertEquals(records.getString(R.string.yesBan), records.headRightView.getText().toString());
    }

    @Test
    public void aLotterysBetsListAndATapOpensTheBetsDetail() throws Exception {
        bet("yn_hncp", "Hanoi lottery", 10, 0);
        GameRecordActivity records = openRecords();
        assertEquals("yn_hncp", lotteries(records, "yn_hncp"));
        tap(records.recordRecycler.findViewHolderForAdapterPosition(0).itemView);
        Intent opened = UserFlow.started(UserBettingRecordActivity.class);
        assertEquals("yn_hncp", opened.getStringExtra("lotteryName"));
        UserBettingRecordActivity bets = UserFlow.show(UserBettingRecordActivity.class, opened);

        // pages[0] is the first page of the bets screen.
        View all = bets.pages[0].getView();
        RecyclerView list = all.findViewById(R.id.refresh_merge_recycler_view);
        View row = waitFor(() -> list.findViewHolderForAdapterPosition(0) == null ? null : list.findViewHolderForAdapterPosition(0).itemView);
        assertEquals(format.MoneyFormatter.format(10.0), ((TextView) row.findViewById(R.id.tv_money)).getText().toString());
        tap(row);
        Intent detail = UserFlow.started(HNCPCaiDetailActivity.class);
        assertNotNull(detail);
        // The detail gets the bet as a serializable extra under "myTZResult".
        BetResult bet = (BetResult) detail.getSerializableExtra("myTZResult");
        // Only one bet is seeded here, so bets.get(0) is that bet and its issue must match.
        assertEquals(server.store().lottery.bets.get(0).get("expect").getAsString(), bet.getExpect());
        HNCPCaiDetailActivity shown = UserFlow.show(HNCPCaiDetailActivity.class, detail);
        // The issue has to appear somewhere in the detail screen's views.
        assertEquals(bet.getExpect(), waitFor(() -> UserFlow.shownText(shown.getWindow().getDecorView(), bet.getExpect())));
    }
}
