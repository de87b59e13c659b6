/*
 * Handles the server reply to a bank-card withdrawal sent from MoneyOutToCardActivity. On code 0
 * it reads the new balance from the JSON text, stores it on the cached user, shows a success tip
 * and closes the screen. Any other code only shows the server message.
 */
package app.dispatch;

import com.live.fox.R;
import com.live.fox.common.JsonCallback;
import com.live.fox.manager.UserManager;
import com.live.fox.ui.mine.activity.moneyout.MoneyOutToCardActivity;

import org.json.JSONObject;

public final class CardWithdrawBalanceCallback extends JsonCallback {

    public final MoneyOutToCardActivity activity;

    public CardWithdrawBalanceCallback(MoneyOutToCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int code, String msg, Object object) {
        String data = (String) object;
        // The submit view is re-enabled and the dialog hidden before the try, so the user can
        // retry after success, a failure code or a parsing exception.
        activity.submitView.setClickable(true);
        activity.hideLoadingDialog();
        try {
            if (code != 0) {
                activity.showToastTip(false, msg);
            } else {
                JSONObject json = new JSONObject(data);
                // toString then parseDouble accepts either a number or a string, such as 12.5 or
                // "12.5". A missing key or a bad number throws into the catch, so the screen stays
                // open without a tip.
                double cash = Double.parseDouble(json.get("balance").toString());
                // coinType 1 updates gold coins, and every other value updates anchor coins.
                if (activity.coinType == 1) {
                    UserManager.getInstance().getUser().setGoldCoin(cash);
                } else {
                    UserManager.getInstance().getUser().setAnchorCoin(cash);
                }
                activity.showToastTip(true, activity.getString(R.string.tixianOver));
                activity.finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
