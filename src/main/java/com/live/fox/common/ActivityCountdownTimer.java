/*
 * Counts down a fixed duration in one-second steps and writes the remaining time into the live
 * room fragment's activity countdown text. When the time runs out, it replaces that text with the
 * in-progress string.
 */
package com.live.fox.common;

import android.os.CountDownTimer;

import com.live.fox.R;

public final class ActivityCountdownTimer extends CountDownTimer {
    public final LiveRoomFragment.CountdownHost host;

    public ActivityCountdownTimer(LiveRoomFragment.CountdownHost countdownHost, long j) {
        // Ticks every 1000 ms, and j is the total duration in milliseconds.
        super(j, 1000L);
        this.host = countdownHost;
    }

    // Shows the remaining time as HH:mm:ss
    @Override
    public final void onTick(long j) {
        // For 3,725,000 ms left this gives 1 hour and a 125,000 ms remainder, which is 2 minutes
        // and 5 seconds, so the text reads 01:02:05. Hours are not capped, so 100 or more hours
        // print three digits.
        long j2 = j / 3600000L;
        long j3 = j % 3600000L;
        long j4 = j3 / 60000;
        long j5 = (j3 % 60000) / 1000;
        String l = String.valueOf(j2);
        if (j2 < 10) {
            l = "0" + l;
        }
        String l2 = String.valueOf(j4);
        if (j4 < 10) {
            l2 = "0" + l2;
        }
        String l3 = String.valueOf(j5);
        if (j5 < 10) {
            l3 = "0" + l3;
        }
        this.host.fragment.activityCountdownText.setText(l + ":" + l2 + ":" + l3);
    }

    @Override
    public final void onFinish() {
        // Only onFinish checks that the fragment is still attached before touching its view.
        if (host.fragment.isAdded()) {
            host.fragment.activityCountdownText.setText(R.string.activity_in_progress);
        }
    }
}
