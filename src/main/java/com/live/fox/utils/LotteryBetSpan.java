/*
 * A clickable span that carries one bet's details in its final fields. onClick shows a confirm
 * dialog and, on confirm, sends those details through LotteryBetRequest and toasts the outcome.
 */
package com.live.fox.utils;

import android.app.Activity;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.live.fox.R;
import com.live.fox.common.JsonCallback;
import com.live.fox.data.entity.response.LotteryItem;

import net.jalvovia.HttpRequestHelper;

import java.util.HashMap;
import java.util.List;

import app.dialog.DialogHelper;
import app.dialog.TipDialog;
import app.lottery.LotteryBetRequest;

/**
 * The follow-bet button of a bet message in the live chat. A tap asks whether to follow the bet; the
 * confirm places the same bet (payList of the lottery code, times) for the user.
 */
public final class LotteryBetSpan extends ClickableSpan {
    public final List<LotteryItem> payList;
    public final String code;
    public final String name;
    public final int times;

    public LotteryBetSpan(List<LotteryItem> payList, String code, String name, int times) {
        this.payList = payList;
        this.code = code;
        this.name = name;
        this.times = times;
    }

    @Override
    public void onClick(View widget) {
        // The widget's context must be an Activity, since the dialog and strings are drawn from
        // it.
        Activity activity = (Activity) widget.getContext();
        DialogHelper.showDialog(activity, activity.getString(R.string.follow_bet_confirm, name), TipDialog::dismiss, tip -> {
            tip.dismiss();
            HashMap<String, Object> params = HttpRequestHelper.buildParams();
            params.put("lotteryName", code);
            params.put("playNum", payList);
            // A times of 0 or less is sent as 1.
            params.put("times", Math.max(1, times));
            params.put("isHemai", 0);
            params.put("isStop", 0);
            new LotteryBetRequest().bindData(new JsonCallback<Object>() {
                // Inside this callback, code is the server's result code, which hides the lottery
                // code field. Code 0 shows the R.string.xizhsss text, and anything else shows the
                // server's message.
                @Override
                public void onSuccess(int code, String msg, Object data) {
                    ToastUtils.show(code == 0 ? activity.getString(R.string.xizhsss) : msg);
                }
            }, params);
        });
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // Not calling super skips ClickableSpan's link colour, so the chat text keeps its own
        // colour, and the underline is turned off here.
        ds.setUnderlineText(false);
    }
}
