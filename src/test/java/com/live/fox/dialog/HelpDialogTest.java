/*
 * Shows MinuteGameDialogFragment on a bare FragmentActivity for a LiveGame parsed from JSON, with
 * 5001 as its second argument. It then taps the play button and checks the HelpDialog that opens:
 * the game's "chinese" field becomes the title, and its "playMethod" HTML is loaded into the
 * WebView unchanged.
 */
package com.live.fox.dialog;

import com.live.fox.AppHost;
import static com.live.fox.AppHost.tap;
import static com.live.fox.AppHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.live.fox.R;
import com.live.fox.data.entity.response.LiveGame;
import com.live.fox.ui.dialog.lottery.MinuteGameDialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.dialog.HelpDialog;

@RunWith(RobolectricTestRunner.class)
public class HelpDialogTest {

    /** The room's one-minute lottery: "how to play" shows the game's name and its rules page. */
    @Test
    public void thePlayButtonShowsTheGamesRules() throws Exception {
        AppHost.signIn("0912345678", "123456");
        LiveGame game = new Gson().fromJson("{\"name\":\"txssc\",\"chinese\":\"Tencent 1 minute\",\"playMethod\":\"<p>Five balls a minute</p>\"}", LiveGame.class);
        FragmentActivity room = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MinuteGameDialogFragment bet = MinuteGameDialogFragment.newInstance(game, 5001L);
        bet.show(room.getSupportFragmentManager(), "game");
        // The method reference yields null until the game dialog has a view, so the play button
        // can only be looked up after the wait.
        assertNotNull(waitFor(bet::getView));
        tap(bet.getView().findViewById(R.id.game_bet_play));
        // The help dialog is added to the activity's own fragment manager under its simple class
        // name, not to the game dialog's child manager.
        HelpDialog help = waitFor(() -> {
            HelpDialog d = (HelpDialog) room.getSupportFragmentManager().findFragmentByTag(HelpDialog.class.getSimpleName());
            return d != null && d.getView() != null ? d : null;
        });
        assertEquals("Tencent 1 minute", ((TextView) help.getView().findViewById(R.id.tvTitle)).getText().toString());
        WebView page = help.getView().findViewById(R.id.webview);
        // The shadow WebView records the last loadDataWithBaseURL call, and the data passed must
        // equal the playMethod HTML character for character.
        assertEquals("<p>Five balls a minute</p>", shadowOf(page).getLastLoadDataWithBaseURL().data);
    }
}
