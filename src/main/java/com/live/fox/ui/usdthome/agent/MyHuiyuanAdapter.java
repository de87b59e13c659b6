/*
 * Binds one member into item_huiyuan, the same row layout as the monthly figures: the id as text,
 * the nickname, and the creation time formatted by DateUtils.
 */
package com.live.fox.ui.usdthome.agent;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.live.fox.R;
import com.live.fox.data.entity.xusdt.MyHuiyuanBean;
import com.live.fox.utils.DateUtils;

/** The agent's members: id, nickname, joining date. */
public class MyHuiyuanAdapter extends BaseQuickAdapter<MyHuiyuanBean, BaseViewHolder> {
    public MyHuiyuanAdapter() {
        super(R.layout.item_huiyuan);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, MyHuiyuanBean member) {
        holder.setText(R.id.hy_item_1, String.valueOf(member.uid));
        holder.setText(R.id.hy_item_2, member.nickname);
        // gmtCreate is passed to DateUtils unchanged, and DateUtils decides how it is read and
        // formatted.
        holder.setText(R.id.hy_item_3, DateUtils.formatDate(member.gmtCreate));
    }
}
