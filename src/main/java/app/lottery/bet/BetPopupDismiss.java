/*
 * Restores the bet screen's window to full opacity, alpha 1.0, whenever a popup closes. Both
 * branches do the same thing, whatever action code the listener was built with.
 */
package app.lottery.bet;

import android.widget.PopupWindow;

import com.live.fox.ui.usdthome.cp.LotteryBetActivity;

public final class BetPopupDismiss implements PopupWindow.OnDismissListener {
    public final int action;
    public final LotteryBetActivity activity;

    public BetPopupDismiss(LotteryBetActivity activity, int action){
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onDismiss() {
        if (action == 0) {
            activity.setWindowAlpha(1.0f);
        } else {
            activity.setWindowAlpha(1.0f);
        }
    }
}
