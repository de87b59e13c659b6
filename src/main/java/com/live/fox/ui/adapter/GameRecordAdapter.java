/*
 * Fills item_bet_record rows from each lottery's summary. The same layout is used by
 * TransactionAdapter, so the time field holds the bet count here.
 */
package com.live.fox.ui.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.live.fox.R;
import com.live.fox.data.entity.LotteryTypeHistoryBean;

import format.MoneyFormatter;

/** A lottery of the user's bet history: its name, bet count, stakes and winnings. */
public final class GameRecordAdapter extends BaseQuickAdapter<LotteryTypeHistoryBean.ResultListBean, BaseViewHolder> {
    public GameRecordAdapter() {
        super(R.layout.item_bet_record);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, LotteryTypeHistoryBean.ResultListBean item) {
        helper.setText(R.id.tv_name, item.getCp());
        // The bet count is placed into the game_record_count format string.
        helper.setText(R.id.tv_time, getContext().getString(R.string.game_record_count, item.getBetCount()));
        helper.setText(R.id.tv_money, MoneyFormatter.format(item.getTotalBet()));
        // tv_content holds the total profit, formatted the same way as the stake.
        helper.setText(R.id.tv_content, MoneyFormatter.format(item.getTotalProfit()));
    }
}
