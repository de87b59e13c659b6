/*
 * Handles the car-purchase reply: it re-enables the buy view and, if the dialog still has an
 * activity, hides loading and either dismisses with a success toast (code 0) or toasts the
 * returned message.
 */
package app.dialog;

import com.live.fox.R;
import com.live.fox.common.JsonCallback;

public final class BuyCarCallback extends JsonCallback {

    public final BuyCarDialog dialog;

    public BuyCarCallback(BuyCarDialog playDialog) {
        this.dialog = playDialog;
    }

    @Override
    public final void onSuccess(int code, String msg, Object obj) {
        String content = (String) obj;

        dialog.buyView.setClickable(true);

        if (dialog.activity != null) {
            dialog.activity.hideLoading();

            if (code == 0) {
                dialog.dismiss();

                dialog.activity.showToastTip(true, dialog.getString(R.string.buyCarSuccess));
            } else {
                dialog.activity.showToastTip(false, msg);
            }
        }
    }
}
