/*
 * Checks the latest-results dialog and the history dialogs its rows open, all against the fake
 * server. The first test checks the lottery names and the dice row's issue, then pages through the
 * dice history with load-more pulls. The other two check the colour of a Mark six draw's seventh
 * ball and a Hanoi draw's expandable number panel. Every test logs in, opens the results dialog,
 * taps a row and waits for the history fragment, found by its tag.
 */
package com.live.fox.game;

import com.live.fox.AppHost;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.live.fox.R;
import com.live.fox.data.entity.LsResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import app.dialog.LhcHistoryDialog;
import app.dialog.LotteryHistoryDialog2;
import app.dialog.LotteryHistoryDialogFragment2;
import app.dialog.LotteryResultDialog;

@RunWith(RobolectricTestRunner.class)
public class LotteryResultDialogTest {

    @Test
    public void theLatestResultsShowEveryLotteryAndOpenItsHistoryPageByPage() throws Exception {
        GameSession.loggedIn();
        LotteryResultDialog results = GameSession.openResults();
        FragmentActivity host = results.requireActivity();
        List<String> shown = AppHost.texts(results.getView());
        // Each of the five lottery names must appear somewhere in the dialog's texts; the failure
        // message prints everything that was shown.
        for (String lottery : new String[]{"Tencent 1 minute", "Fast dice", "Hanoi lottery", "Xoc dia", "Fish prawn crab"}) {
            assertTrue(shown.toString(), shown.contains(lottery));
        }
        // The dice row's issue number is the expect of the second entry in getResults, index 1.
        assertEquals(results.getResults().get(1).getExpect(), ((TextView) results.getView().findViewById(R.id.tv_qihaoks)).getText().toString());

        // The dice row opens the dice history: pages of 10 until a short page ends it.
        AppHost.tap(results.getView().findViewById(R.id.reKS));
        LotteryHistoryDialogFragment2 history = GameSession.shown(host, LotteryHistoryDialogFragment2.class.getSimpleName());
        // The null check comes first because the fragment can be found before its adapter is set;
        // 10 rows is one full first page.
        assertTrue(AppHost.waitFor(50, () -> history.adapter != null && history.adapter.getData().size() == 10));
        assertEquals("jsks", history.lotteryName);
        // true asks for the next page: 10 rows become 20, and a full page leaves more data
        // possible.
        AppHost.pull(history.refreshLayout, true);
        assertTrue(AppHost.waitFor(50, () -> history.adapter.getData().size() == 20));
        assertFalse(AppHost.noMoreData(history.refreshLayout));
        // The next page brings only 5 rows, so 25 in all. A page shorter than 10 marks the list as
        // having no more data. The page counter stays at 2, the last page loaded.
        AppHost.pull(history.refreshLayout, true);
        assertTrue(AppHost.waitFor(50, () -> history.adapter.getData().size() == 25));
        assertTrue(AppHost.noMoreData(history.refreshLayout));
        assertEquals(2, history.page);
    }

    /** The Mark six row opens its history: each draw shows its seven balls, the seventh in its colour (3 blue, 2 green, else red). */
    @Test
    public void theMarkSixHistoryShowsTheSeventhBallInItsColour() throws Exception {
        GameSession.loggedIn();
        LotteryResultDialog results = GameSession.openResults();
        FragmentActivity host = results.requireActivity();
        AppHost.tap(results.getView().findViewById(R.id.reLHC));
        LhcHistoryDialog history = GameSession.shown(host, LhcHistoryDialog.class.getSimpleName());
        View row = AppHost.waitFor(50, () -> history.recyclerView.getChildAt(0));
        // In the draw list, index 6 holds the seventh ball's number and index 7 holds its colour
        // code.
        List<Integer> draw = ((LsResult) history.adapter.getData().get(0)).getLotteryResult();
        TextView seventh = row.findViewById(R.id.numg);
        assertEquals(String.valueOf(draw.get(6)), seventh.getText().toString());
        // Colour code 3 expects the blue background and 2 the green one; any other code, for
        // example 1, expects red.
        int colour = draw.get(7) == 3 ? R.drawable.prizer_num_bg_blue : draw.get(7) == 2 ? R.drawable.prizer_num_bg_green : R.drawable.prizer_num_bg_red;
        // Robolectric's shadow tells which drawable resource the background was inflated from, so
        // the colour is checked by resource id.
        assertEquals(colour, shadowOf(seventh.getBackground()).getCreatedFromResId());
    }

    /** The Hanoi row opens its history; a draw's arrow shows its 27 numbers, and a second tap hides them. */
    @Test
    public void aHanoiDrawsArrowShowsAndHidesItsNumbers() throws Exception {
        GameSession.loggedIn();
        LotteryResultDialog results = GameSession.openResults();
        FragmentActivity host = results.requireActivity();
        AppHost.tap(results.getView().findViewById(R.id.reHN));
        LotteryHistoryDialog2 history = GameSession.shown(host, LotteryHistoryDialog2.class.getSimpleName());
        // Waits until the recycler view uses the history's own adapter, so that row 0 belongs to
        // the loaded draws.
        View row = AppHost.waitFor(50, () -> history.recyclerView.getAdapter() == history.adapter ? history.recyclerView.getChildAt(0) : null);
        View numbers = row.findViewById(R.id.llblow);
        // The 27-number panel starts hidden; each tap on the arrow row llup toggles it.
        assertEquals(View.GONE, numbers.getVisibility());
        AppHost.tap(row.findViewById(R.id.llup));
        assertEquals(View.VISIBLE, numbers.getVisibility());
        List<Integer> draw = ((LsResult) history.adapter.getData().get(0)).getLotteryResult();
        // Once it is open, tvg4 shows the draw's number at index 4.
        assertEquals(String.valueOf(draw.get(4)), ((TextView) row.findViewById(R.id.tvg4)).getText().toString());
        AppHost.tap(row.findViewById(R.id.llup));
        assertEquals(View.GONE, numbers.getVisibility());
    }
}
