/*
 * Binds one member's monthly figures into the item_huiyuan row: the id as text, then net deposits
 * and bet total, each passed through MoneyFormatter.
 */
package com.live.fox.ui.usdthome.agent;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.live.fox.R;
import com.live.fox.data.entity.xusdt.HybbBean;

import format.MoneyFormatter;

/** A member's month: id, deposits less withdrawals, bets. */
public class HybbAdapter extends BaseQuickAdapter<HybbBean, BaseViewHolder> {
    public HybbAdapter() {
        super(R.layout.item_huiyuan);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, HybbBean member) {
        holder.setText(R.id.hy_item_1, String.valueOf(member.uid));
        // The difference is taken before formatting, so 500 recharged and 800 withdrawn is
        // formatted as -300.
        holder.setText(R.id.hy_item_2, MoneyFormatter.format(member.rechargeAmount - member.withdrawAmount));
        holder.setText(R.id.hy_item_3, MoneyFormatter.format(member.betAmount));
    }
}
