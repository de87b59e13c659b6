package com.live.fox.utils;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.live.fox.data.entity.response.LotteryItem;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * The follow-bet button of a bet message in the live chat. A tap posts this span on the EventBus;
 * the live room subscribes to it to place the same bets (payList of the lottery code, times).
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
        EventBus.getDefault().post(this);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setUnderlineText(false);
    }
}
