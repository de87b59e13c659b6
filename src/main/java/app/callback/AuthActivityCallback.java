/*
 * Handles the response to the auth page's submit request. It logs the raw body, hides the loading
 * indicator, and then either toasts success and closes the page or toasts the server message.
 */
package app.callback;

import com.live.fox.R;
import com.live.fox.common.JsonCallback;
import com.live.fox.ui.AuthActivity;
import com.live.fox.utils.LogUtils2;

/**
 * 认证页提交请求回调。
 */
public final class AuthActivityCallback extends JsonCallback {

    public final AuthActivity activity;

    public AuthActivityCallback(AuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int code, String msg, Object obj) {
        String result = (String) obj;
        if (result != null) {
            LogUtils2.log(result);
        }
        // Loading is dismissed before the code check, so it closes on both success and failure.
        activity.dismissLoading();
        if (code == 0) {
            activity.showToastTip(true, activity.getString(R.string.ninjijiao));
            activity.finish();
        } else {
            activity.showToastTip(false, msg);
        }
    }
}
