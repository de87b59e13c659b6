/*
 * Binds one first-level agent into item_xiaji_daili: the id, nickname and creation time as text,
 * and recharge and withdrawal amounts. XiaDlTwoAdapter reuses it unchanged for the second level.
 */
package com.live.fox.ui.usdthome.agent;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.live.fox.R;
import com.live.fox.data.entity.xusdt.XiajiDailiBean.ProxyBelowListListBean;
import com.live.fox.utils.DateUtils;

import format.MoneyFormatter;

/** First-level agents: id, nickname, joining date, deposits and withdrawals. */
public class XiaDlOneAdapter extends BaseQuickAdapter<ProxyBelowListListBean, BaseViewHolder> {
    public XiaDlOneAdapter() {
        super(R.layout.item_xiaji_daili);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, ProxyBelowListListBean agent) {
        holder.setText(R.id.xiaji_item_uid, agent.belowUid);
        holder.setText(R.id.xiaji_item_nickname, agent.nickname);
        holder.setText(R.id.xiaji_item_time, DateUtils.formatDate(agent.gmtCreate));
        // The two amounts are formatted separately, with no net figure as in HybbAdapter.
        holder.setText(R.id.xiaji_item_recharge, MoneyFormatter.format(agent.rechargeAmount));
        holder.setText(R.id.xiaji_item_withdraw, MoneyFormatter.format(agent.withdrawAmount));
    }
}
