/*
 * A button that shows a captcha countdown. Once other code starts a CaptchaCountDownTimer, each
 * tick disables the button and shows the remaining seconds. When the timer finishes, the button
 * gets its idle text back and is enabled again; reset does the same at once.
 */
package com.live.fox.ui.usdthome.agent;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import com.live.fox.R;

/**
 * 验证码倒计时按钮
 */
public class TimingButton extends AppCompatButton {
    /**
     * 180 seconds in total, ticking once per second.
     */
    public final int durationMillis = 180 * 1000;
    public final int intervalMillis = 1000;
    public CaptchaCountDownTimer countDownTimer;
    public final String idleText;

    public TimingButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        idleText = getResources().getString(R.string.getCaptcha);
        setBackgroundResource(R.drawable.selector_lghtgreen_btn);
    }

    public void reset() {
        if (null != countDownTimer) {
            countDownTimer.cancel();
        }
        this.setText(idleText);
        this.setEnabled(true);
    }

    public final class CaptchaCountDownTimer extends CountDownTimer {

        public final long intervalMillis; // 毫秒

        public CaptchaCountDownTimer(long durationMillis, long intervalMillis) {
            super(durationMillis, intervalMillis);
            this.intervalMillis = intervalMillis;
        }

        @Override
        public void onFinish() {
            TimingButton.this.setText(idleText);
            TimingButton.this.setEnabled(true);
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onTick(long millisUntilFinished) {
            TimingButton.this.setEnabled(false);
            System.out.println("millisUntilFinished---" + millisUntilFinished);
            // Integer division by the interval turns milliseconds into whole seconds: 179500 ms at
            // 1000 ms per tick shows "179s".
            TimingButton.this.setText(millisUntilFinished / intervalMillis + "s");
        }
    }

}
