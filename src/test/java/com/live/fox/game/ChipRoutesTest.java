/*
 * Exercises the chip picker of the dice game opened from a live room. The helper opens the game
 * through GameSession, taps the chip label tvCode to show ChipsDialogFragment, and hands the game
 * fragment back through a one-element array. A preset chip or an accepted custom amount must
 * become the game's chip label after the picker is dismissed. The chips list is static app state,
 * so tearDown puts the custom chip back to "2000" after each test.
 */
package com.live.fox.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.live.fox.AppHost;
import com.live.fox.R;
import com.live.fox.data.entity.response.LiveGame;
import com.live.fox.ui.dialog.ChipsDialogFragment;
import com.live.fox.ui.dialog.lottery.SeDieGameDialogFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import foxserver.FoxServer;

/** The chip picker of the live room's dice game: a preset chip or a custom amount becomes the bet's chip. */
@RunWith(RobolectricTestRunner.class)
public class ChipRoutesTest {

    @After
    public void tearDown() {
        // The chips are the app's statics; the custom one goes back to its first value.
        LiveGame.chipsVOS().get(LiveGame.chipsVOS().size() - 1).value = "2000";
    }

    /** The dice game opened from Mai's room, and its chip picker opened from the chip. */
    private static ChipsDialogFragment chipsOfTheDice(FoxServer server, SeDieGameDialogFragment[] game) throws Exception {
        // The game fragment's activity is the one whose fragment manager will hold the chip
        // picker.
        SeDieGameDialogFragment sd = GameSession.openRoomGame(server, "Xoc dia", "SeDieGameDialogFragment");
        FragmentActivity room = sd.requireActivity();
        // Java has no out-parameters, so the game fragment is stored in the caller's one-element
        // array while the picker is returned.
        game[0] = sd;
        AppHost.tap(sd.tvCode);
        return AppHost.waitFor(50, () -> {
            ChipsDialogFragment f = (ChipsDialogFragment) room.getSupportFragmentManager().findFragmentByTag(ChipsDialogFragment.class.getSimpleName());
            return f != null && f.getView() != null ? f : null;
        });
    }

    private static void tapChip(ChipsDialogFragment chips, int position) {
        // The picker's root view is the RecyclerView itself, so the cast needs no lookup.
        RecyclerView list = (RecyclerView) chips.getView();
        // findViewHolderForAdapterPosition returns null for a position that is not bound, so the
        // positions tapped must already be laid out in the picker.
        AppHost.tap(list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.chip_icon));
    }

    @Test
    public void aPresetChipBecomesTheGamesChip() throws Exception {
        FoxServer server = GameSession.loggedIn();
        SeDieGameDialogFragment[] game = new SeDieGameDialogFragment[1];
        ChipsDialogFragment chips = chipsOfTheDice(server, game);
        // The preset chip at position 2 is the one whose label the test expects to read "50".
        tapChip(chips, 2);
        // The picker is dismissed first, and the game's label is then polled until it reads "50".
        chips.dismiss();
        assertEquals("50", AppHost.waitFor(50, () -> "50".contentEquals(game[0].tvCode.getText()) ? "50" : null));
    }

    @Test
    public void aCustomAmountBecomesTheGamesChipAndATooSmallOneIsRefused() throws Exception {
        FoxServer server = GameSession.loggedIn();
        SeDieGameDialogFragment[] game = new SeDieGameDialogFragment[1];
        ChipsDialogFragment chips = chipsOfTheDice(server, game);
        // Tapping the last chip opens editDialog for a custom amount instead of choosing a fixed
        // value.
        tapChip(chips, LiveGame.chipsVOS().size() - 1);
        View editor = AppHost.waitFor(50, () -> chips.editDialog.getView());
        EditText input = editor.findViewById(R.id.edit_text_input);
        // An amount of 5 is below the allowed minimum, so confirming shows the chips_small_toast
        // message and leaves the editor open.
        input.setText("5");
        AppHost.tap(editor.findViewById(R.id.edit_text_confirm));
        assertEquals(chips.getString(R.string.chips_small_toast), AppHost.waitFor(AppHost::lastToast));
        input.setText("75");
        AppHost.tap(editor.findViewById(R.id.edit_text_confirm));
        // The editor closes only once an amount is accepted, so its removal shows that 75 was
        // taken.
        assertTrue(AppHost.waitFor(50, () -> !chips.editDialog.isAdded()));
        chips.dismiss();
        // The accepted amount replaces the custom chip's value, and after the picker is dismissed
        // it shows as the game's chip label.
        assertEquals("75", AppHost.waitFor(50, () -> "75".contentEquals(game[0].tvCode.getText()) ? "75" : null));
    }
}
