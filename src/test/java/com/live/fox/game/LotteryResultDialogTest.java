package com.live.fox.game;

import com.live.fox.AppHost;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.live.fox.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import app.dialog.LotteryHistoryDialogFragment2;
import app.dialog.LotteryResultDialog;
import app.dialog.ShareSheetFragment;

@RunWith(RobolectricTestRunner.class)
public class LotteryResultDialogTest {

    @Test
    public void theLatestResultsShowEveryLotteryAndOpenItsHistoryPageByPage() throws Exception {
        GameSession.loggedIn();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        new ShareSheetFragment().show(host.getSupportFragmentManager(), "share");
        ShareSheetFragment sheet = GameSession.waitFor(() -> (ShareSheetFragment) host.getSupportFragmentManager().findFragmentByTag("share"));
        GameSession.waitFor(() -> sheet.getView());
        AppHost.tap(sheet.getView().findViewById(R.id.ll_lisi));
        LotteryResultDialog results = GameSession.waitFor(() -> (LotteryResultDialog)
                host.getSupportFragmentManager().findFragmentByTag(LotteryResultDialog.class.getSimpleName()));
        assertNotNull(GameSession.waitFor(() -> results.getResults()));
        List<String> shown = GameSession.texts(results.getView());
        for (String lottery : new String[]{"Tencent 1 minute", "Fast dice", "Hanoi lottery", "Xoc dia", "Fish prawn crab"}) {
            assertTrue(shown.toString(), shown.contains(lottery));
        }
        assertEquals(results.getResults().get(1).getExpect(), ((TextView) results.getView().findViewById(R.id.tv_qihaoks)).getText().toString());

        // The dice row opens the dice history: pages of 10 until a short page ends it.
        AppHost.tap(results.getView().findViewById(R.id.reKS));
        LotteryHistoryDialogFragment2 history = GameSession.waitFor(() -> (LotteryHistoryDialogFragment2)
                host.getSupportFragmentManager().findFragmentByTag(LotteryHistoryDialogFragment2.class.getSimpleName()));
        assertTrue(GameSession.waitFor(() -> history.adapter != null && history.adapter.getData().size() == 10));
        assertEquals("jsks", history.lotteryName);
        GameSession.pull(history.refreshLayout, true);
        assertTrue(GameSession.waitFor(() -> history.adapter.getData().size() == 20));
        assertFalse(GameSession.noMoreData(history.refreshLayout));
        GameSession.pull(history.refreshLayout, true);
        assertTrue(GameSession.waitFor(() -> history.adapter.getData().size() == 25));
        assertTrue(GameSession.noMoreData(history.refreshLayout));
        assertEquals(2, history.page);
    }
}
