/*
 * Runs after captcha verification on PhoneActivity and requests an SMS code. It first starts the
 * resend countdown on the code button, then picks the SMS type and phone number and posts them to
 * the send-code endpoint. If that request fails, the countdown is cancelled and the button reset
 * so the user can try again.
 */
package com.live.fox.ui.usdthome.agent;

import android.text.Editable;
import android.text.TextUtils;

import com.live.fox.common.JsonCallback;
import response.ApiError;
import com.live.fox.data.entity.cp.UrlBuilder;
import com.live.fox.manager.UserManager;
import com.live.fox.utils.ToastUtils;
import com.live.fox.R;

import captcha.VerifyCodeCallback;
import net.jalvovia.HttpRequestHelper;

public final class PhoneCodeValidateCallback extends VerifyCodeCallback {

    public final PhoneActivity activity;

    public PhoneCodeValidateCallback(PhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(int type, String msg) {
        ToastUtils.show(msg);
    }

    @Override
    public void onValidate(String validate, String message, String code_) {
        // An empty message stops everything here: no countdown starts and no SMS request is sent.
        if (TextUtils.isEmpty(message)) return;

        PhoneActivity a = activity;

        // start the resend countdown on the code button
        TimingButton button = a.btnFetchCaptcha;
        (button.countDownTimer = button.new CaptchaCountDownTimer(button.durationMillis, button.intervalMillis)).start();

        // An intent "type" of 2 selects SMS type 7. Any other value, including the default 1,
        // selects type 2.
        int type = a.getIntent().getIntExtra("type", 1) == 2 ? 7 : 2;
        Editable phoneEditable = a.etMobile.getText();
        // When isHaoBangType is set, the number comes from the signed-in user's profile. Otherwise
        // it is read from the mobile input field.
        String phoneNumber = a.isHaoBangType
                ? UserManager.getInstance().getUser().getPhone()
                : phoneEditable.toString();

        java.util.HashMap<String, Object> params = new java.util.HashMap<>();
        params.put("mobile", phoneNumber);
        // The type is sent as a string, while mobile is sent as entered or as stored.
        params.put("type", String.valueOf(type));
        HttpRequestHelper.postJson("",
                UrlBuilder.build(new StringBuilder(), "/order/sms/config/send/vcode"),
                params,
                new JsonCallback<Integer>() {
                    @Override
                    public void onError(ApiError error) {
                        super.onError(error);
                        PhoneActivity a = PhoneCodeValidateCallback.this.activity;
                        // The null check covers the case where the timer has already been cleared,
                        // and the button is reset either way.
                        if (a.btnFetchCaptcha.countDownTimer != null) {
                            a.btnFetchCaptcha.countDownTimer.cancel();
                        }
                        a.btnFetchCaptcha.reset();
                        ToastUtils.show(error.message);
                    }

                    @Override
                    public void onSuccess(int code, String msg, Integer data) {
                        String str = PhoneCodeValidateCallback.this.activity.getString(R.string.submit_sucess);
                        // A zero code shows the local success string, and any other code shows the
                        // server message.
                        ToastUtils.show(code == 0 ? str : msg);
                    }
                });
    }
}
