/*
 * Splash countdown that ticks every 1000 ms, writing the activity's countdown value into its label
 * and then lowering it. When it finishes, it starts the main screen and closes the splash.
 */
package app.callback;

import android.os.CountDownTimer;

import com.live.fox.R;
import com.live.fox.ui.SplashActivity;

import live.kotlin.code.ui.main.CommonMainNew;

/**
 * Splash 闪屏倒计时：每秒刷新剩余秒数，结束后进入主界面并关闭闪屏。
 */
public final class SplashCountDownTimer extends CountDownTimer {

    public final SplashActivity activity;

    public SplashCountDownTimer(SplashActivity activity, long millisInFuture) {
        super(millisInFuture, 1000);
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        CommonMainNew.start(activity);
        activity.finish();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // The current value is shown before it is decremented.
        activity.countdownView.setText(String.format(activity.getString(R.string.tools_splash), activity.countdown));
        activity.countdown--;
    }
}
