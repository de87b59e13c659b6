/*
 * Hanoi lottery dialog that keeps its picks in each play's hncheck flag instead of the bet slip,
 * and copies them into the slip only when the cart opens.
 */
package com.live.fox.ui.dialog.lottery;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.live.fox.R;
import com.live.fox.data.entity.response.LiveGame;
import com.live.fox.data.entity.response.MinuteTabItem;

import app.dialog.ChildClickHandler;
import app.gift.BetSlip;

/** The live room's Hanoi lottery: tick numbers (hncheck), which go to the bet slip when the cart opens. */
public final class HNDialogFragment extends GameBetDialog {
    /**
     * This is the same adapter object as tabAdapter, exposed under another name.
     */
    public final BaseQuickAdapter<MinuteTabItem, ?> adapter = tabAdapter;

    public static HNDialogFragment newInstance(LiveGame game, long liveId) {
        return withGame(new HNDialogFragment(), game, liveId);
    }

    @Override
    protected void listenToPlays() {
        tabAdapter.addChildClickViewIds(R.id.game_bet_item);
        tabAdapter.setOnItemChildClickListener(new ChildClickHandler(this, 2));
    }

    @Override
    protected boolean isPicked(MinuteTabItem item) {
        return item.hncheck;
    }

    @Override
    protected boolean openCart() {
        // Walks the plays of every tab, not only the visible one. Ticked plays are added to the
        // shared slip and unticked ones removed; showChip then prices them before the base checks
        // run.
        for (MinuteTabItem tab : tabItems) {
            for (MinuteTabItem item : tab.getBetItems()) {
                if (item.hncheck) BetSlip.BetSlipHolder.instance.add(item);
                else BetSlip.BetSlipHolder.instance.remove(item);
            }
        }
        showChip();
        return super.openCart();
    }
}
