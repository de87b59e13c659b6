/*
 * A base dialog for lottery betting that keeps a per-period countdown in step with game-result
 * pushes and shows the user's gold-coin balance. After the view is created it registers itself
 * with AppIMManager, so onMessageReceived gets code 40, 41 and 12 pushes; a result push for the
 * matching game type restarts startCountDown. The timer's ticks set the shared closing flag, which
 * isClosedWithTip reads to block bets during closure. Subclasses react through the empty hooks
 * (onPeriodEnd, onCountdownText, onHanoiResult, onThreeMinuteResult, onTabItemSelected). onDestroy
 * cancels the timer and unregisters the listener.
 */
package com.live.fox.common;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.live.fox.R;
import com.live.fox.data.entity.LotteryBetEntity;
import com.live.fox.data.entity.response.MinuteTabItem;
import com.live.fox.manager.AppIMListener;
import com.live.fox.manager.AppIMManager;
import com.live.fox.manager.UserManager;
import com.live.fox.utils.LogUtils2;
import com.live.fox.utils.ToastUtils;

import app.base.BaseBindingDialog;
import format.MoneyFormatter;

import org.json.JSONObject;

/**
 * The type parameter is bound to MvpBinding and is forwarded unchanged to BaseBindingDialog.
 */
public class CommonLotteryDialog<T extends MvpBinding> extends BaseBindingDialog<T> implements AppIMListener {
    public static final int DEFAULT_CODE = 0;

    /**
     * Set to true by the countdown while a period is closing or has ended, and back to false on
     * any tick that shows a normal MM:SS countdown.
     */
    public boolean closing = false;

    /**
     * onTick and onMessageReceived dereference this for every tick and every result push, so it
     * must be set before a countdown runs.
     */
    public LotteryBetEntity betEntity;

    public TextView titleView, goldCoinView, statusView;
    public TextView countdownView;
    public LotteryDialogCallback listener;

    /**
     * At most one timer runs at a time: startCountDown cancels the previous one before replacing
     * it, and onDestroy cancels it and clears it.
     */
    public CountDownTimer countDownTimer;

    /**
     * Reads the locally cached user balance, unlike the code 12 push, which shows the balance
     * carried in the message.
     */
    public final void updateGoldCoin() {
        double goldCoin = UserManager.getInstance().getUser().getGoldCoin();
        goldCoinView.setText(MoneyFormatter.format(goldCoin));
    }

    /**
     * Hook called from onFinish, only while the fragment is still added, after closing is set and
     * the views show 00:00.
     */
    public void onPeriodEnd() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registering here, and unregistering in onDestroy, means pushes can arrive before
        // betEntity or the views are bound, so handlers null-check the views.
        AppIMManager.ins().addMessageListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        // Without this removal the manager would keep delivering pushes to a destroyed dialog.
        AppIMManager.ins().removeMessageReceivedListener(this);
    }

    /**
     * Left empty and without a super call, so nothing is written to outState and no dialog state
     * is restored after recreation.
     */
    @Override
    public final void onSaveInstanceState(final Bundle outState) {
    }

    public void onTabItemSelected(MinuteTabItem item) {
    }

    public void onThreeMinuteResult(long downTime) {
    }

    public void onHanoiResult() {
    }

    public void onCountdownText(String time) {

    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Assumes any listener set here is a LiveRoomListener; any other type throws
        // ClassCastException. Closing the dialog resets the owner's state to 0.
        if (listener != null) {
            ((LiveRoomListener) listener).owner.lotteryDialogState = 0;
        }
    }

    /**
     * commitAllowingStateLoss lets the dialog be added even after the activity state is saved; any
     * IllegalStateException the transaction still throws is logged rather than crashing.
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            FragmentTransaction ft = manager.beginTransaction();
            ft.add(this, tag);
            ft.commitAllowingStateLoss();
        } catch (IllegalStateException e) {
            LogUtils2.error("ABSDIALOGFRAG", "Exception", e);
        }
    }

    /**
     * downTime is in seconds; e.g. 180 gives a 180000 ms timer that ticks every second.
     */
    public final void startCountDown(long downTime) {
        if (countDownTimer != null)
            countDownTimer.cancel();
        long millisInFuture = downTime * 1000;
        countDownTimer = new CountDownTimer(millisInFuture, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // getString needs an attached fragment, so ticks that arrive after the dialog is
                // removed are dropped.
                if (!isAdded()) return;
                String closingText = getString(R.string.closing);
                // Whole seconds are split for display, e.g. millisUntilFinished 125400 gives total
                // 125, minute 2, second 5, shown as "02:05".
                long total = millisUntilFinished / 1000;
                long minute = total / 60;
                long second = total % 60;
                // games that are not three-minute ones are closed while 55 to 59 seconds remain
                if (!betEntity.isThreeMinute() && total >= 55 && total < 60) {
                    closing = true;
                    if (statusView != null) {
                        statusView.setText(getString(R.string.endCurrentPeriod));
                    }
                    onCountdownText(closingText);
                } else if (total == 0) {
                    closing = true;
                    if (statusView != null) {
                        statusView.setText(getString(R.string.endCurrentPeriod));
                    }
                    onCountdownText("");
                } else {
                    closing = false;
                    StringBuilder countdownText = new StringBuilder();
                    if (minute < 10) countdownText.append("0");
                    countdownText.append(minute);
                    countdownText.append(":");
                    if (second < 10) countdownText.append("0");
                    countdownText.append(second);

                    if (minute == 0 && second == 0) {
                        countdownText.delete(0, countdownText.length());
                        countdownText.append(closingText);
                        onCountdownText("");
                    }
                    if (countdownView != null) {
                        countdownView.setText(countdownText);
                    }

                    if (statusView != null) {
                        statusView.setText(getString(R.string.touzhuzhong));
                    }
                    onCountdownText(countdownText.toString());
                }
            }

            @Override
            public void onFinish() {
                if (!isAdded()) return;
                closing = true;
                if (countdownView != null) {
                    countdownView.setText("00:00");
                }
                if (statusView != null) {
                    statusView.setText(getString(R.string.endCurrentPeriod));
                }
                onPeriodEnd();
            }
        }.start();
    }

    /**
     * Only an exact zero balance shows the toast; a negative balance returns false silently.
     */
    public final boolean checkBalance() {
        double goldCoin = UserManager.getInstance().getUser().getGoldCoin();
        if (goldCoin == 0) {
            ToastUtils.showShort(getString(R.string.yuerLess));
        }
        return goldCoin > 0;
    }

    /**
     * Used to block an action while a period is closing: it shows a failure tip and returns true,
     * otherwise it returns false with no side effect.
     */
    public final boolean isClosedWithTip() {
        if (closing) {
            showToastTip(false, getString(R.string.during_closure));
            return true;
        }
        return false;
    }

    // 40: one-minute game result, 41: three-minute game result, 12: user balance change
    @Override
    public final void onMessageReceived(int code, String msg) {
        // A push with bad JSON, a non-numeric goldCoin or a null betEntity is caught and logged here. A
        // missing down_time becomes 0 and starts a zero-length countdown.
        try {
            // The message is parsed before the code is checked, so a non-JSON message for any code
            // ends in the catch block.
            JSONObject json = new JSONObject(msg);
            switch (code) {
                case 40: {
                    long downTime = json.optLong("down_time");
                    LogUtils2.info("HanoiResult: 一分彩种 已经拿到推送结果");
                    // The hook runs before the game-type check, so subclasses are told about every
                    // one-minute result, even when this dialog shows a three-minute game.
                    onHanoiResult();

                    // One-minute results only restart the countdown for one-minute games; a
                    // three-minute dialog keeps its own timer.
                    if (betEntity.isThreeMinute()) return;

                    startCountDown(downTime);
                    break;
                }
                case 41: {
                    long downTime = json.optLong("down_time");
                    onThreeMinuteResult(downTime);
                    LogUtils2.info("ReceivedIM: 三分彩种 已经拿到推送结果");

                    // Mirror of case 40: three-minute results restart only a three-minute game's
                    // countdown.
                    if (!betEntity.isThreeMinute()) return;

                    startCountDown(downTime);
                    break;
                }
                case 12:
                    // The balance comes from the push itself; a push without goldCoin, or with no
                    // bound view, leaves the display unchanged. Other codes are ignored.
                    if (json.has("goldCoin")) {
                        if (goldCoinView != null) {
                            double goldCoin = json.getDouble("goldCoin");
                            goldCoinView.setText(MoneyFormatter.format(goldCoin));
                        }
                    }
                    break;
            }
        } catch (Exception e) {
            LogUtils2.error("CommonLotteryDialog", "Exception", e);
        }
    }

    public interface LotteryDialogCallback {
    }
}
