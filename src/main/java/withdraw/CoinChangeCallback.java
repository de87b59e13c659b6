/*
 * Handles the answer to an anchor coin exchange on ExChangeMoneyActivity. Both outcomes hide the
 * loading and re-enable the submit button. On success, the cached user's anchor coins drop by the
 * requested amount, gold coins rise by the server's result coin, and the screen closes.
 */
package withdraw;

import com.live.fox.R;
import com.live.fox.common.JsonCallback;
import com.live.fox.data.entity.ExchangeCoin;
import com.live.fox.data.entity.User;
import com.live.fox.manager.UserManager;
import com.live.fox.ui.mine.activity.moneyout.ExChangeMoneyActivity;

import response.ApiError;

/** The reply to exchanging anchor coins: moves the amount from anchor coins to gold coins and closes. */
public final class CoinChangeCallback extends JsonCallback<ExchangeCoin> {
    public final ExChangeMoneyActivity activity;
    /**
     * The anchor coins requested, subtracted from the local balance on success.
     */
    public final long amount;

    public CoinChangeCallback(ExChangeMoneyActivity activity, long amount) {
        this.activity = activity;
        this.amount = amount;
    }

    @Override
    public void onSuccess(int code, String msg, ExchangeCoin result) {
        activity.hideLoading();
        activity.submitButton.setClickable(true);
        // A rejected code or a missing result shows the server message and leaves balances and the
        // screen unchanged.
        if (code != 0 || result == null) {
            activity.showToastTip(false, msg);
            return;
        }
        User user = UserManager.getInstance().getUser();
        // Local balances are adjusted directly. Exchanging 500 anchor coins for a result of 450
        // gold turns 1000 anchor / 200 gold into 500 / 650.
        user.setAnchorCoin(user.getAnchorCoin() - amount);
        user.setGoldCoin(user.getGoldCoin() + result.getResultCoin());
        activity.showToastTip(true, activity.getString(R.string.exchange_success));
        activity.finish();
    }

    @Override
    public void onError(ApiError error) {
        // After the base handler runs, the same UI reset as on success applies, so the button can
        // be pressed again.
        super.onError(error);
        activity.hideLoading();
        activity.submitButton.setClickable(true);
    }
}
