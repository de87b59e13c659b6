/*
 * Handles the result of submitting a phone binding on PhoneActivity. On an error it stops the
 * captcha button's countdown and resets the button. On a response it shows a toast, and a zero
 * code also closes the activity.
 */
package com.live.fox.ui.usdthome.agent;

import com.live.fox.R;
import com.live.fox.common.JsonCallback;
import response.ApiError;
import com.live.fox.utils.ToastUtils;

public final class PhoneBindCallback extends JsonCallback<Object> {
    public final PhoneActivity activity;

    public PhoneBindCallback(PhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(ApiError error) {
        super.onError(error);
        // The timer is cancelled only if it exists, and the button is reset either way so the user
        // can ask for a new code.
        if (activity.btnFetchCaptcha.countDownTimer != null) {
            activity.btnFetchCaptcha.countDownTimer.cancel();
        }
        activity.btnFetchCaptcha.reset();
    }

    @Override
    public void onSuccess(int code, String msg, Object data) {
        String str = activity.getString(R.string.submit_sucess);
        if (code == 0) {
            // For a zero code the server message is replaced by the local success string, so the
            // toast below shows that string. Any other code shows the server's message.
            msg = str;
        }
        if (code == 0) {
            activity.finish();
        }
        ToastUtils.show(msg);
    }
}
