package com.live.fox.ui.dialog.lottery;

import com.live.fox.R;
import com.live.fox.data.entity.response.LiveGame;

import androidx.activity.b_2;
import app.callback.DispatchListener;

/** The live room's fish-prawn-crab game: pick symbols, bet from the cart (one row per kind there). */
public final class FishShrimpCrabDialogFragment extends GameBetDialog {
    /** Whether the cart's removals untick the plays here too. */
    public boolean syncSelection = true;

    public static FishShrimpCrabDialogFragment newInstance(LiveGame game, long liveId) {
        return withGame(new FishShrimpCrabDialogFragment(), game, liveId);
    }

    @Override
    protected void listenToPlays() {
        tabAdapter.addChildClickViewIds(R.id.game_bet_item);
        tabAdapter.setOnItemChildClickListener(new DispatchListener(this, 2));
    }

    /** After a draw: the new result, the next issue and the plays redrawn. */
    public void refreshGame() {
        if (!isAdded()) return;
        requestGameResult();
        loadIssue();
        tabAdapter.notifyDataSetChanged();
    }

    @Override
    public void onPeriodEnd() {
        requireView().postDelayed(new b_2(this, 23), 2000);
    }
}
