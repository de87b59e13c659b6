package com.live.fox.ui.dialog.lottery;

import android.view.View;

import com.live.fox.R;
import com.live.fox.data.entity.response.LiveGame;

import androidx.activity.b_2;
import app.callback.DispatchListener;

/** The live room's one-minute (and three-minute) lotteries: pick plays by kind, then bet from the cart. */
public final class MinuteGameDialogFragment extends GameBetDialog {
    public static MinuteGameDialogFragment newInstance(LiveGame game, long liveId) {
        return withGame(new MinuteGameDialogFragment(), game, liveId);
    }

    @Override
    protected void listenToPlays() {
        tabAdapter.addChildClickViewIds(R.id.game_bet_item);
        tabAdapter.setOnItemChildClickListener(new DispatchListener(this, 3));
    }

    @Override
    public void onClick(View v) {
        // The rules and the cart open once per second at most.
        if (v.getId() == R.id.game_bet_play || v.getId() == R.id.rtvBet) {
            playButton.setClickable(false);
            betButton.setClickable(false);
            v.postDelayed(new b_2(this, 24), 1000);
        }
        super.onClick(v);
    }
}
