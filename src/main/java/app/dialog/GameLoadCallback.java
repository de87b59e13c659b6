/*
 * Receives a bank list reply for BindCardDialog. Code 0 with a non-empty list replaces
 * owner.bankAdapter's data. Code 0 with a null or empty list shows the noList string. Any other
 * code toasts the server message.
 */
package app.dialog;

import com.live.fox.R;
import com.live.fox.common.JsonCallback;
import com.live.fox.data.entity.BankInfo;
import com.live.fox.utils.ToastUtils;

import java.util.List;

public final class GameLoadCallback extends JsonCallback<List<BankInfo>> {
        public final BindCardDialog owner;

        public GameLoadCallback(BindCardDialog view) {
            owner = view;
        }

        @Override
        public final void onSuccess(int code, String msg, List<BankInfo> data) {
            // The raw List cast lets the data pass to setNewData without a generic type check.
            List list = (List) data;
            if (code == 0) {
                if (list != null && list.size() != 0) {
                    owner.bankAdapter.setNewData(list);
                } else {
                    ToastUtils.show(owner.getString(R.string.noList));
                }

            } else {
                ToastUtils.show(msg);
            }
        }
    }
