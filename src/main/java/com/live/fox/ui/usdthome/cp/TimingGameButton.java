/*
 * A button that hosts a CountDownTimer subclass to drive a betting-round countdown. On each tick
 * the button disables itself and formats the time left. It writes that text to the optional
 * timeView and to firstView and secondView, split at the colon. It also switches the
 * LotteryBetActivity reached through the listener between an open-betting look and a closing look,
 * depending on how many whole intervals remain. On finish it clears its text, re-enables itself
 * and asks the activity to refresh the round unless canceled is set, then clears canceled. The
 * listener must be a BetActivityBridge set through setOnMyListener before the timer runs, because
 * both callbacks cast it without checking.
 */
package com.live.fox.ui.usdthome.cp;

import util.FragmentTransactions;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.TextView;

import com.live.fox.R;
import com.live.fox.data.entity.cp.UrlBuilder;

public class TimingGameButton extends androidx.appcompat.widget.AppCompatButton {

    public TimingListener listener;
    /**
     * Ensures the open-betting repaint runs once per stretch of ticks inside the 1..55 window; any
     * tick outside the window resets it.
     */
    public boolean bettingStarted = false;
    public boolean isOnBettingSound;
    public CountdownHandoff timer;
    public final String defaultText = "";
    public TextView timeView;
    public static final int INITIAL_STATE = 0;
    public long totalMillis = 60000, intervalMillis = 1000;
    /**
     * onFinish reads this and then resets it to false, so one cancellation suppresses only the
     * next finish callback.
     */
    public boolean canceled;       // 控制倒计时完成是否回调




    public TimingGameButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Resource id 0 removes the background drawable inherited from the button style.
        setBackgroundResource(0);
    }

    public void setOnMyListener(TimingListener listener) {
        this.listener = listener;
    }


    public interface TimingListener {

    }

    public TextView firstView;
    public TextView secondView;

    /**
     * 倒计时
     */
    public final class CountdownHandoff extends CountDownTimer {
        /**
         * Shadows the outer field of the same name, so onTick divides by the interval given to
         * this constructor, not by the outer 1000 default.
         */
        public final long intervalMillis;

        public CountdownHandoff(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            intervalMillis = countDownInterval;
        }

        @Override
        public void onFinish() {

            setText(defaultText);
            setEnabled(true);

            // The round refresh goes through the bridge's activity, so a listener that is not a
            // BetActivityBridge throws here.
            if (!canceled) {
                ((BetActivityBridge)listener).activity.refreshRound();
            }
            canceled = false;


        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onTick(long millisUntilFinished) {
            // Stays disabled for the whole countdown; only onFinish enables the button again.
            TimingGameButton.this.setEnabled(false);
            // time is the count of whole intervals left, truncated. With a 1000 ms interval,
            // 3725000 ms gives time 3725, days 0, hours 1, minutes 2, seconds 5.
            long time = millisUntilFinished / intervalMillis,
                    days = time / 86400,
                    hours = (time % 86400) / 3600,
                    minutes = (time % 3600) / 60,
                    seconds = time % 60;
            String dayStr = String.valueOf(days),
                    hourStr = String.valueOf(hours),
                    minuteStr = String.valueOf(minutes),
                    secondStr = String.valueOf(seconds),
                    result;
            // The largest non-zero unit picks the format, and minutes and seconds are padded to
            // two digits. For 3725 the hours branch passes "1h02m", "05" and "s" to appendSuffix.
            if (days > 0) {
                String min = minutes >= 0 && minutes < 10 ? "0" + minuteStr : minuteStr;
                String second = seconds >= 0 && seconds < 10 ? "0" + secondStr : secondStr;
                StringBuilder builder = new StringBuilder().append(days).append("day").append(hours);
                UrlBuilder.appendTimeParts(builder, "h", min, "m", second);
                result = builder.append("s").toString();
            } else if (hours > 0) {
                String min = minutes >= 0 && minutes < 10 ? "0" + minuteStr : minuteStr;
                String second = seconds >= 0 && seconds < 10 ? "0" + secondStr : secondStr;
                result = FragmentTransactions.appendSuffix(new StringBuilder().append(hours).append("h").append(min).append("m"), second, "s");
            } else if (minutes > 0) {
                // For 125 this gives "02:05", and for 5 the last branch gives "00:05"; only these
                // two formats contain a colon.
                String min = minutes < 10 ? "0" + minuteStr : minuteStr;
                String second = seconds >= 0 && seconds < 10 ? "0" + secondStr : secondStr;
                result = min + ":" + second;
            } else {
                String second = seconds >= 0 && seconds < 10 ? "0" + secondStr : secondStr;
                result = "00:" + second;

            }
            if (timeView != null) {
                timeView.setText(result);
            }
            // Only times under one hour reach this, with minutes in times[0] and seconds in
            // times[1]. firstView and secondView must be set by then because they are not
            // null-checked.
            if (result.contains(":")) {
                String[] times = result.split(":");
                firstView.setText(times[0]);
                secondView.setText(times[1]);
            }
            // From 1 to 55 intervals left counts as open betting. A count of 0 or above 55, for
            // example 56 to 60 at the start of a 60-second round, shows the closing state instead.
            if (time >= 1 && time <= 55 ) {
                if (!bettingStarted) {
                    // Passes the bridge bean's period to the activity before repainting the bet
                    // bar in its open colours.
                    LotteryBetActivity.setExpect(((BetActivityBridge)listener).activity, ((BetActivityBridge)listener).bean.expect);
                    LotteryBetActivity activity = ((BetActivityBridge)listener).activity;
                    activity.statusText.setTextColor(Color.parseColor("#ffffff"));// 可下注
                    activity.statusText.setText(activity.getResources().getString(R.string.touzhuzhong));
                    activity.betLayout.setBackgroundResource(R.drawable.vector_button_bg);
                    activity.betNameText.setTextColor(Color.parseColor("#ffffff"));
                    activity.betTotalText.setTextColor(Color.parseColor("#ffffff"));
                    bettingStarted = true;
                }
            } else {
                bettingStarted = false;
                LotteryBetActivity activity = ((BetActivityBridge)listener).activity;
                // Only popupStatusText and timeText are null-checked; the other activity views
                // must already exist.
                if (activity.popupStatusText != null) {
                    activity.popupStatusText.setTextColor(Color.parseColor("#ff0000"));
                    activity.popupStatusText.setText(activity.getResources().getString(R.string.closing));
                }
                activity.statusText.setTextColor(Color.parseColor("#d01716"));
                activity.statusText.setText(activity.getResources().getString(R.string.closing));
                if (activity.timeText != null) {
                    activity.timeText.setText("00  00");
                }
                activity.countdownText1.setText("00");
                activity.countdownText2.setText("00");
                activity.betLayout.setBackgroundResource(R.drawable.shape_game_gray);
                activity.betNameText.setTextColor(Color.parseColor("#333333"));
                activity.betTotalText.setTextColor(Color.parseColor("#F2718B"));
            }
        }

    }
}
