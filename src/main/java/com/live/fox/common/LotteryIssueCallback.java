/*
 * Handles the lottery issue list for a live room. It stores each issue's expect value and
 * countdown into the fragment's static special or normal fields and refreshes the issue display.
 * It then restarts the LotteryCountDownTimer from the special countdown. A failed or empty
 * response, or a detached fragment, leaves the fields and the running timer untouched.
 */
package com.live.fox.common;

import com.live.fox.data.entity.response.LotteryIssueInfo;

import java.util.List;

public final class LotteryIssueCallback extends JsonCallback<List<LotteryIssueInfo>> {
    public final LiveRoomFragment fragment;

    public LotteryIssueCallback(LiveRoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(int code, String msg, List<LotteryIssueInfo> lotteryIssues) {
        if (!fragment.isAdded()) {
            return;
        }
        if (code == 0 && lotteryIssues != null && lotteryIssues.size() > 0) {
            for (LotteryIssueInfo lotteryIssueInfo : lotteryIssues) {
                String code1 = lotteryIssueInfo.getName();
                // Only these two names feed the special fields; every other name feeds the normal
                // ones. A later entry of either kind overwrites an earlier one.
                if (code1.equals("yn_hncp") || code1.equals("tgcp_live")) {
                    LiveRoomFragment.specialExpect = lotteryIssueInfo.getExpect();
                    LiveRoomFragment.specialDownTime = lotteryIssueInfo.getDown_time();
                } else {
                    LiveRoomFragment.normalExpect = lotteryIssueInfo.getExpect();
                    LiveRoomFragment.normalDownTime = lotteryIssueInfo.getDown_time();
                }
            }
            fragment.refreshLotteryIssue();
            // down_time is taken as seconds, so 90 becomes a 90000 ms timer. If no special entry
            // arrived, the value is whatever the last tick or response left behind.
            long totalTime = LiveRoomFragment.specialDownTime * 1000;
            // Cancelling first keeps a single timer writing to the timer views.
            if (fragment.countDownTimer != null) {
                fragment.countDownTimer.cancel();
            }
            fragment.countDownTimer = new LotteryCountDownTimer(fragment, totalTime);
            fragment.countDownTimer.start();
        }
    }
}
