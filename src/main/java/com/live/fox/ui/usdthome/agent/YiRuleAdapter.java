/*
 * Binds one commission tier per row of the rule list: level, minimum profit, active-member count
 * and commission percent, each written as text.
 */
package com.live.fox.ui.usdthome.agent;

import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.live.fox.R;
import com.live.fox.data.entity.xusdt.DlRuleBean;
import com.live.fox.utils.ClickUtils;

public class YiRuleAdapter extends BaseQuickAdapter<DlRuleBean.CommissionPercentListBean, BaseViewHolder> {


    public YiRuleAdapter(){
        super(R.layout.item_yjrule);
    }
    @Override
    public final void convert(BaseViewHolder helper, DlRuleBean.CommissionPercentListBean item) {
        TextView tv_item_dljb=helper.getView(R.id.tv_item_dlrule1);
        TextView tv_item_zjzcgc=helper.getView(R.id.tv_item_dlrule2);
        TextView tv_item_hylxze=helper.getView(R.id.tv_item_dlrule3);
        TextView tv_item_dlzkbl=helper.getView(R.id.tv_item_dlrule4);
        LinearLayout ll_item_dlrule=helper.getView(R.id.ll_item_dlrule);
        tv_item_dljb.setText(""+item.commissionLevel);
        // Minimum profit and active count are shown as lower bounds with a "≥" prefix; profit and
        // percent pass through ClickUtils.formatDecimal as strings, and the percent gets a "%"
        // suffix.
        tv_item_zjzcgc.setText("≥"+ClickUtils.formatDecimal(""+item.minProfit));
        tv_item_hylxze.setText("≥"+item.activeNum);
        tv_item_dlzkbl.setText(ClickUtils.formatDecimal(""+item.commissionPercent)+"%");
        // Rows alternate by adapter position: positions 0, 2, 4 get the tinted colour, 1, 3, 5 get
        // white.
        if (helper.getAdapterPosition()%2==0){
            ll_item_dlrule.setBackgroundColor(Color.parseColor("#F7F9FE"));
        }else {
            ll_item_dlrule.setBackgroundColor(Color.parseColor("#ffffff"));
        }
    }
}
