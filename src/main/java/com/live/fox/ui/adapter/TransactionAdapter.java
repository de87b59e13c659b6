/*
 * Fills item_bet_record rows with each balance change's name, formatted creation time and signed,
 * coloured amount.
 */
package com.live.fox.ui.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.live.fox.R;
import com.live.fox.data.entity.TransactionEntity;
import com.live.fox.utils.DateUtils;

import format.MoneyFormatter;

/** A balance change: what it was, when, and the amount (received in green, spent in red). */
public final class TransactionAdapter extends BaseQuickAdapter<TransactionEntity.CenterUserAssetsPlus, BaseViewHolder> {
    public TransactionAdapter() {
        super(R.layout.item_bet_record);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, TransactionEntity.CenterUserAssetsPlus item) {
        helper.setText(R.id.tv_name, item.getName());
        helper.setText(R.id.tv_time, DateUtils.formatTime(item.getGmtCreate()));
        double money = item.getGoldCoin();
        // Only amounts above zero get a plus; zero gets no sign.
        helper.setText(R.id.tv_money, (money > 0 ? "+" : "") + MoneyFormatter.format(money));
        // Zero counts as spent. For example, 5 gets a plus and green, while 0 gets no plus and
        // red.
        helper.setTextColorRes(R.id.tv_money, money > 0 ? R.color.colorGreen : R.color.colorRed);
    }
}
