/*
 * Handles the reply to a lottery bet post. A nonzero code shows the server message and changes
 * nothing. On success it shows a confirmation toast, resets the activity's bets, clears the
 * submitted list and closes the bet popup.
 */
package app.lottery.bet;

import com.live.fox.R;
import com.live.fox.common.JsonCallback;
import com.live.fox.ui.usdthome.cp.LotteryBetActivity;
import com.live.fox.utils.ToastUtils;

import java.util.List;

public final class BetSubmitCallback extends JsonCallback<List> {
    public final List list;
    public final LotteryBetActivity activity;

    public BetSubmitCallback(LotteryBetActivity activity, List list){
        this.activity = activity;
        this.list = list;
    }

    @Override
    public final void onSuccess(int code, String msg, List tData) {
        if (code != 0) {
            ToastUtils.show(msg);
            return;
        }
        ToastUtils.show(activity.getResources().getString(R.string.xizhsss));
        activity.resetBets();
        // This is the list the bet click handler submitted, so clearing it empties the pending
        // bets shown in the popup.
        list.clear();
        activity.betPopup.dismiss();
    }
}
