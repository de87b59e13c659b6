/*
 * Runs the bet-record flow end to end under Robolectric against the in-process FoxServer. It
 * stores one pending bet at the head of the server's bet list, shows RefreshableTabFragment on a
 * bare FragmentActivity, taps the first row and reads the fields of the BetResultDialog that
 * opens. The bet is stored before the fragment is shown, so row 0 is expected to be that record
 * once the list loads.
 */
package com.live.fox.dialog;

import com.live.fox.AppHost;
import static com.live.fox.AppHost.tap;
import static com.live.fox.AppHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.live.fox.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import app.dialog.BetResultDialog;
import dialog.RefreshableTabFragment;
import foxserver.FoxServer;

@RunWith(RobolectricTestRunner.class)
public class BetResultDialogTest {

    /** Hoa's open bet on fast dice: "my bets" lists it and a tap shows its issue, play, stake and that it awaits the draw. */
    @Test
    public void aBetRecordShowsWhatTheServerHolds() throws Exception {
        FoxServer server = AppHost.signIn("0987654321", "hoa888");
        String issue = LocalDate.now().plusDays(2).format(DateTimeFormatter.BASIC_ISO_DATE) + "0001";
        JsonObject bet = new JsonObject(), play = new JsonObject();
        JsonArray plays = new JsonArray();
        play.addProperty("type", "sum");
        play.addProperty("num", "big");
        play.addProperty("money", 20.0);
        plays.add(play);
        bet.addProperty("id", 700);
        bet.addProperty("uid", 100005L);
        bet.addProperty("nickName", "Hoa");
        bet.addProperty("lotteryName", "jsks");
        bet.addProperty("chinese", "Fast dice");
        bet.addProperty("expect", issue);
        bet.add("playNumReq", plays);
        bet.addProperty("times", 1);
        bet.addProperty("betAmount", 20.0);
        bet.addProperty("liveId", "");
        bet.addProperty("awardStatus", 0);
        bet.addProperty("realProfitAmount", 0.0);
        bet.addProperty("createTime", System.currentTimeMillis());
        bet.addProperty("updateTime", System.currentTimeMillis());
        // Inserting at index 0 puts this bet ahead of any records the server already holds, which
        // is why the test taps child 0.
        server.store().lottery.bets.add(0, bet);
        FragmentActivity lotteryScreen = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RefreshableTabFragment myBets = new RefreshableTabFragment();
        myBets.show(lotteryScreen.getSupportFragmentManager(), RefreshableTabFragment.class.getSimpleName());
        // The lambda yields null until the fragment has created its view, so the wait lasts until
        // the recycler view can be looked up.
        RecyclerView rows = waitFor(() -> myBets.getView() == null ? null : myBets.getView().findViewById(R.id.refresh_merge_recycler_view));
        assertNotNull(waitFor(() -> rows.getChildAt(0)));
        tap(rows.getChildAt(0));
        // The dialog is found by the tag of its simple class name and accepted only once its view
        // exists, because the assertions below read its text views.
        BetResultDialog result = waitFor(() -> {
            BetResultDialog d = (BetResultDialog) lotteryScreen.getSupportFragmentManager().findFragmentByTag(BetResultDialog.class.getSimpleName());
            return d != null && d.getView() != null ? d : null;
        });
        assertEquals(issue, result.expectView.getText().toString());
        assertEquals("sum big", result.numReqView.getText().toString());
        assertEquals(lotteryScreen.getString(R.string.lottery_open_prize_yet), result.statusView.getText().toString());
    }
}
