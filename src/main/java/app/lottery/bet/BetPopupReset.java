/*
 * Popup dismiss listener with no mode. On every dismissal it sets the bet activity's window alpha
 * back to 1.0, which is fully opaque.
 */
package app.lottery.bet;

import android.widget.PopupWindow;

import com.live.fox.ui.usdthome.cp.LotteryBetActivity;

public final class BetPopupReset implements PopupWindow.OnDismissListener {
    public final LotteryBetActivity activity;

    public BetPopupReset(LotteryBetActivity activity){
        this.activity = activity;
    }

    @Override
    public final void onDismiss() {
        activity.setWindowAlpha(1.0f);
    }
}
