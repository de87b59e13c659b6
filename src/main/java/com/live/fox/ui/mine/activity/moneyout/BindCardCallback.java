/*
 * Handles a JSON reply for BindCardActivity by logging the raw text and, when the code is nonzero,
 * ending the activity's countdown early and showing the returned message.
 */
package com.live.fox.ui.mine.activity.moneyout;

import com.live.fox.common.JsonCallback;
import com.live.fox.utils.ToastUtils;
import com.live.fox.utils.LogUtils2;

public final class BindCardCallback extends JsonCallback {

    public final BindCardActivity activity;

    public BindCardCallback(BindCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(int code, String str, Object json) {
        String jsonString = (String) json;
        if (jsonString != null)  LogUtils2.log(jsonString);
        // A code of 0 leaves the countdown running.
        if (code != 0) {
            activity.countDownTimer.cancel();
            activity.countDownTimer.onFinish();
            ToastUtils.showToast(str);
        }
    }
}
