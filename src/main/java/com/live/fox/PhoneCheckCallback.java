package com.live.fox;

import com.live.fox.common.JsonCallback;
import com.live.fox.ui.login.LoginActivity;
import com.live.fox.ui.login.LoginPageType;
import com.live.fox.utils.ToastUtils;

public final class PhoneCheckCallback extends JsonCallback<String> {

    public final LoginModeSelActivity activity;
    public final String phone;

    public PhoneCheckCallback(LoginModeSelActivity activity, String phone) {
        this.activity = activity;
        this.phone = phone;
    }
    
    @Override
    public final void onSuccess(int code, String msg, String data) {

        // Only code 0 with data "1" opens the reset-password page. A non-zero code shows the
        // server message; code 0 with any other data shows the number-can-be-used toast instead.
        if (code == 0 && "1".equals(data)) {
            LoginActivity.start(activity, LoginPageType.ResetPwd, phone, 2);
        } else if (code != 0) {
            ToastUtils.show(msg);
        } else {
            ToastUtils.show(activity.getString(R.string.toast_tip_phone_number_can_use));
        }

    }
}
