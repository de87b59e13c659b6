/*
 * Handles the answer to a promotion reward exchange. Both outcomes hide the loading and re-enable
 * the submit button. On code 0, the cached user's gold coins grow by the requested amount and the
 * screen closes; otherwise the server message is shown.
 */
package withdraw;

import com.live.fox.R;
import com.live.fox.common.JsonCallback;
import com.live.fox.data.entity.User;
import com.live.fox.manager.UserManager;
import com.live.fox.ui.mine.activity.moneyout.ExChangeMoneyActivity;

import response.ApiError;

/** The reply to exchanging promotion rewards: adds the amount to the gold coins and closes. */
public final class ExchangeCallback extends JsonCallback<String> {
    public final ExChangeMoneyActivity activity;
    /**
     * Added to gold as it is. The response data is a string, unlike CoinChangeCallback, which uses
     * the server's result coin.
     */
    public final long amount;

    public ExchangeCallback(ExChangeMoneyActivity activity, long amount) {
        this.activity = activity;
        this.amount = amount;
    }

    @Override
    public void onSuccess(int code, String msg, String data) {
        activity.hideLoading();
        activity.submitButton.setClickable(true);
        // Only the code decides the outcome; the data string is not read.
        if (code != 0) {
            activity.showToastTip(false, msg);
            return;
        }
        User user = UserManager.getInstance().getUser();
        // For example, 300 gold plus an amount of 50 gives 350.
        user.setGoldCoin(user.getGoldCoin() + amount);
        activity.showToastTip(true, activity.getString(R.string.exchange_success));
        activity.finish();
    }

    @Override
    public void onError(ApiError error) {
        super.onError(error);
        activity.hideLoading();
        activity.submitButton.setClickable(true);
    }
}
