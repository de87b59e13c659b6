/*
 * Handles a server reply on behalf of a BindCardDialog. On status 0 it toasts a success tip and
 * has the dialog's listener reload bank cards. On any other status it toasts the server message
 * and dismisses the dialog. Replies that arrive after the dialog is detached are ignored.
 */
package app.dialog;

import androidx.annotation.NonNull;

import com.google.android.exoplayer2.analytics.j_2;
import com.live.fox.R;
import com.live.fox.common.JsonCallback;
import com.live.fox.ui.mine.activity.moneyout.MoneyOutToCardActivity;
import com.live.fox.utils.ToastUtils;
import live.kotlin.code.viewmodel.AgentWithdrawViewModel;

public final class WithdrawCallback extends JsonCallback {

    public final BindCardDialog owner;

    public WithdrawCallback(BindCardDialog tactivity) {
        this.owner = tactivity;
    }

    @Override
    public final void onSuccess(int status, String message, @NonNull Object object) {
        String result = (String) object;

        // getString and dismiss need an attached fragment, so nothing happens once the dialog is
        // no longer added.
        if (owner.isAdded()) {

            if (status == 0) {
                ToastUtils.show(owner.getString(R.string.toast_tip_change));
                // On success the dialog stays open, and only a failed status dismisses it.
                if (owner.listener != null) {
                    j_2 listener = (j_2) owner.listener;
                    // The value 6 reloads cards on a MoneyOutToCardActivity; any other value
                    // reloads through AgentWithdrawViewModel. listener.target must match the chosen
                    // cast.
                    switch (listener.kind) {
                        case 6:
                            ((MoneyOutToCardActivity) listener.target).loadBankCards();
                            break;
                        default:
                            ((AgentWithdrawViewModel) listener.target).requestBankInfo(true);
                            break;
                    }
                }
            } else {
                ToastUtils.show(message);
                owner.dismiss();
            }
        }
    }
}
