/*
 * Opens the draw history of the one-minute lottery from MinuteGameDialogFragment, shown on a bare
 * FragmentActivity. SscHistoryDialog must first hold exactly 10 draws. After one pull for more it
 * must hold 20, ordered from newest to oldest issue with no repeats.
 */
package com.live.fox.dialog;

import com.live.fox.AppHost;
import static com.live.fox.AppHost.tap;
import static com.live.fox.AppHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.live.fox.R;
import com.live.fox.data.entity.LsResult;
import com.live.fox.data.entity.response.LiveGame;
import com.live.fox.ui.dialog.lottery.MinuteGameDialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashSet;
import java.util.Set;

import app.dialog.SscHistoryDialog;

@RunWith(RobolectricTestRunner.class)
public class SscHistoryDialogTest {

    /** The room's one-minute lottery: "draws" opens its history, 10 draws a page, the next page 10 older ones after them. */
    @Test
    public void theDrawHistoryPagesThroughTheServersDraws() throws Exception {
        AppHost.signIn("0912345678", "123456");
        LiveGame game = new Gson().fromJson("{\"name\":\"txssc\",\"chinese\":\"Tencent 1 minute\",\"playMethod\":\"<p>rules</p>\"}", LiveGame.class);
        FragmentActivity room = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MinuteGameDialogFragment bet = MinuteGameDialogFragment.newInstance(game, 5001L);
        bet.show(room.getSupportFragmentManager(), "game");
        assertNotNull(waitFor(bet::getView));
        // The tvOpen view of the game dialog opens the history, which is added under its simple
        // class name in the activity's fragment manager.
        tap(bet.getView().findViewById(R.id.tvOpen));
        SscHistoryDialog history = waitFor(() -> {
            SscHistoryDialog d = (SscHistoryDialog) room.getSupportFragmentManager().findFragmentByTag(SscHistoryDialog.class.getSimpleName());
            // Exactly 10 draws are required, so the wait also fails if the first load returns more
            // than one page.
            return d != null && d.adapter != null && d.adapter.getData().size() == 10 ? d : null;
        });
        assertEquals("Tencent 1 minute", history.titleView.getText().toString());

        // With true the pull is expected to append the next page, taking the list from 10 draws to
        // 20.
        AppHost.pull(history.refreshLayout, true);
        assertNotNull(waitFor(() -> history.adapter.getData().size() == 20 ? true : null));
        Set<String> issues = new HashSet<>();
        String last = null;
        for (Object draw : history.adapter.getData()) {
            String issue = ((LsResult) draw).getExpect();
            // Issues are compared as strings, which orders them correctly only while all have the
            // same length; a strict greater-than fails on an issue that is out of order or equal
            // to the one before.
            if (last != null) assertTrue(last + " before " + issue, last.compareTo(issue) > 0);
            issues.add(issue);
            last = issue;
        }
        // The set adds a second check that all 20 issues are distinct, so the second page does not
        // repeat any draw of the first.
        assertEquals(20, issues.size());
    }
}
