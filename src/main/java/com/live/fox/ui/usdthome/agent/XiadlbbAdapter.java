/*
 * Binds each direct sub-agent report row. It fills fixed columns for the two uids, the commission
 * and the fee, and a detail block shown only when the item's iszhankai flag is set. Row
 * backgrounds alternate by adapter position.
 */
package com.live.fox.ui.usdthome.agent;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.live.fox.R;
import com.live.fox.data.entity.xusdt.DlbbBean;
import com.live.fox.utils.ClickUtils;
import format.MoneyFormatter;

/**
 * 直属代理报表 适配器
 */
public class XiadlbbAdapter extends BaseQuickAdapter<DlbbBean.ProxyBelowReportListBean, BaseViewHolder> {

    public XiadlbbAdapter() {
        super(R.layout.item_dlbb);
    }

    @Override
    public void convert(BaseViewHolder holder, DlbbBean.ProxyBelowReportListBean item) {
        LinearLayout llItemDlbb = holder.getView(R.id.ll_item_dlbb);
        LinearLayout llItemeDlbbzhankai = holder.getView(R.id.ll_iteme_dlbbzhankai);
        ImageView ivDlbb = holder.getView(R.id.iv_dlbb);
        //区分一下每个条目的背景色，一个白色，一个灰色
        if(holder.getAdapterPosition()%2==0){
            llItemDlbb.setBackgroundColor(Color.parseColor("#F7F9FE"));
        }else {
            llItemDlbb.setBackgroundColor(Color.parseColor("#ffffff"));
        }

        // Numbers become text by concatenation with an empty string, and MoneyFormatter receives
        // that string.
        holder.setText(R.id.tv_item_dl1, item.belowUid + "");
        holder.setText(R.id.tv_item_dl2, item.parentUid + "");
        holder.setText(R.id.tv_item_dl3, MoneyFormatter.format(item.commission + ""));
        holder.setText(R.id.tv_item_dl4, MoneyFormatter.format(item.belowFee + ""));
        // When expanded, the arrow points up and all six detail fields are filled. When collapsed,
        // the block is GONE, so it takes no space and its old text is left unchanged.
        if (item.iszhankai) {
            ivDlbb.setImageResource(R.drawable.ic_arrow_up);
            llItemeDlbbzhankai.setVisibility(View.VISIBLE);
            // Percents pass through ClickUtils.formatPercent and get a leading space and a
            // trailing percent sign.
            holder.setText(R.id.tv_item_dlbb_zhankai1, " " + ClickUtils.formatPercent(item.belowFeePercent + "") + "%");
            holder.setText(R.id.tv_item_dlbb_zhankai2, item.proxyLevel + "");
            holder.setText(R.id.tv_item_dlbb_zhankai3, " " + item.activeNum);
            holder.setText(R.id.tv_item_dlbb_zhankai4, MoneyFormatter.format(item.justifyNetWin + ""));
            holder.setText(R.id.tv_item_dlbb_zhankai5, " " + ClickUtils.formatPercent(item.commissionPercent + "") + "%");
            holder.setText(R.id.tv_item_dlbb_zhankai6, MoneyFormatter.format(item.accountAdjustment + ""));
        } else {
            ivDlbb.setImageResource(R.drawable.xixi);
            llItemeDlbbzhankai.setVisibility(View.GONE);
        }
    }
}
