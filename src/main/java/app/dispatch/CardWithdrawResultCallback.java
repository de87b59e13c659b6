/*
 * Handles the reply to a card request from MoneyOutToCardActivity. It always hides the loading
 * dialog and re-enables the submit view. On code 0 it shows a success tip and finishes the
 * activity; otherwise it shows the server message and keeps the screen open.
 */
package app.dispatch;

import com.live.fox.R;
import com.live.fox.common.JsonCallback;
import com.live.fox.ui.mine.activity.moneyout.MoneyOutToCardActivity;

public final class CardWithdrawResultCallback extends JsonCallback {

    public final MoneyOutToCardActivity activity;

    public CardWithdrawResultCallback(MoneyOutToCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int code, String msg, Object object) {
        String data = (String) object;
        activity.hideLoadingDialog();
        activity.submitView.setClickable(true);
        if (code == 0) {
            activity.showToastTip(true, activity.getString(R.string.exchange_success));
            activity.finish();
        } else {
            activity.showToastTip(false, msg);
        }
    }
}
