/*
 * Binds a member's deposit or withdrawal record to a three-cell row, showing the amount and the
 * creation time.
 */
package com.live.fox.ui.usdthome.agent;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.live.fox.R;
import com.live.fox.data.entity.xusdt.HyCkRecordBean.CenterUserAssetsPlusVOSBean;
import com.live.fox.utils.DateUtils;

import format.MoneyFormatter;

/** A member's deposit or withdrawal: amount and time. */
public class HyCkRecordAdapter extends BaseQuickAdapter<CenterUserAssetsPlusVOSBean, BaseViewHolder> {
    public HyCkRecordAdapter() {
        super(R.layout.item_huiyuan);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, CenterUserAssetsPlusVOSBean record) {
        // The absolute value is shown, so an amount of -50 is displayed the same as 50.
        holder.setText(R.id.hy_item_1, MoneyFormatter.format(Math.abs(record.goldCoin)));
        holder.setText(R.id.hy_item_2, DateUtils.formatTime(record.gmtCreate));
        // Set on every bind, so a reused row never keeps text in the third cell.
        holder.setText(R.id.hy_item_3, "");
    }
}
