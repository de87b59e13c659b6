/*
 * Counts down the current lottery draw in one-second ticks. It writes the remaining time as mm:ss
 * into the fragment's timer views, and the closing string when time runs out. Each tick also
 * stores the remaining seconds in the shared static specialDownTime, which LotteryIssueCallback
 * reads to size the next timer. Both callbacks do nothing once the fragment is detached.
 */
package com.live.fox.common;

import android.annotation.SuppressLint;
import android.os.CountDownTimer;

import com.live.fox.R;
import com.live.fox.data.entity.LiveStartLotteryEntity;

import java.util.List;

/**
 * 彩票拉去倒计时
 */
public final class LotteryCountDownTimer extends CountDownTimer {
    public final LiveRoomFragment fragment;

    /**
     * CountDownTimer将在特定的间隔内发出回调，直到指定的总时间过去，除非对象被取消。
     * @param millisInFuture    总时长(毫秒)
     */
    public LotteryCountDownTimer(LiveRoomFragment fragment, long millisInFuture) {
        super(millisInFuture, 1000); // 每1000毫秒(1秒)的回调
        this.fragment = fragment;
    }

    /**
     * 回调到倒计时结束时调用
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void onFinish() {
        // Without this check, a tick arriving after the fragment leaves its activity would call
        // getString, which needs an attached fragment.
        if (!fragment.isAdded()) {
            return;
        }
        // Full-screen shows the text in both views. Otherwise it shows only when showLottery is
        // set and the lottery list exists, and with two lotteries only the view for selectedIndex
        // gets it (0 means timerView).
        String time = fragment.getString(R.string.closing);
        if (fragment.isFullScreen) {
            fragment.timerView.setText(time);
            fragment.timerViewSecond.setText(time);
        } else {
            if (LiveRoomFragment.showLottery && fragment.lotteryList != null) {
                if (fragment.lotteryList.size() == 2) {
                    if (fragment.selectedIndex == 0) {
                        fragment.timerView.setText(time);
                    } else {
                        fragment.timerViewSecond.setText(time);
                    }
                } else {
                    fragment.timerView.setText(time);
                }
            }
        }
    }

    /**
     * 回调比指定时间小的时候一直调用
     * millisUntilFinished 距离终止时间的毫秒数
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void onTick(long millisUntilFinished) {
        if (!fragment.isAdded()) {
            return;
        }
        // Truncates to whole seconds. For example, 125400 ms gives 125, which is stored as
        // specialDownTime; that is 2 minutes 5 seconds, shown as "02:05".
        final long downTime = millisUntilFinished / 1000;
        LiveRoomFragment.specialDownTime = downTime;
        long minutes = downTime / 60;
        long second = downTime % 60;
        StringBuilder builder = new StringBuilder();
        // Padding only brings values up to two digits; 100 or more minutes print in full, as in
        // "100:00".
        if (minutes < 10) {//添加一个0
            builder.append("0");
        }
        builder.append(minutes);
        builder.append(":");
        if (second < 10) {
            builder.append("0");
        }
        builder.append(second);
        // A tick that lands below one second shows the closing text instead of "00:00". onFinish
        // sets the same text in case no such tick arrives.
        if (minutes == 0 && second == 0) {
            builder.delete(0, builder.length());
            builder.append(fragment.getString(R.string.closing));
        }
        // Text is routed exactly as in onFinish.
        if (fragment.isFullScreen) {
            fragment.timerView.setText(builder);
            fragment.timerViewSecond.setText(builder);
        } else {
            if (LiveRoomFragment.showLottery) {
                List<LiveStartLotteryEntity> startLotteryEntities = fragment.lotteryList;
                if (startLotteryEntities != null) {
                    if (startLotteryEntities.size() == 2) {
                        if (fragment.selectedIndex == 0) {
                            fragment.timerView.setText(builder);
                        } else {
                            fragment.timerViewSecond.setText(builder);
                        }
                    } else {
                        fragment.timerView.setText(builder);
                    }
                }
            }
        }
    }
}
