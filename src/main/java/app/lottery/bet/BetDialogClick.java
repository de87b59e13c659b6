/*
 * Dispatches a few lottery bet screen buttons by action code. Action 0 closes the play rules
 * popup, 1 fetches user info again, and any other value closes the bet popup.
 */
package app.lottery.bet;

import android.view.View;

import com.live.fox.ui.usdthome.cp.LotteryBetActivity;

public final class BetDialogClick implements View.OnClickListener {
    public final int action;
    public final LotteryBetActivity activity;

    public BetDialogClick(LotteryBetActivity activity, int action){
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (action){
            default:
                activity.betPopup.dismiss();
                break;
            case 0:
                activity.playRulesPopup.dismiss();
                break;
            case 1:
                activity.fetchUserInfo();
                break;
        }
    }
}
