/*
 * Binds each bet-record row with the bettor's nickname, the formatted bet amount and the localized
 * period label followed by the period. It also shows the creation time and a status image chosen
 * from awardStatus.
 */
package com.live.fox.ui.usdthome.cp;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.live.fox.R;
import com.live.fox.data.entity.xusdt.CpTzjlBean;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import format.MoneyFormatter;

//投注记录
public class CpTzjlAdapter extends BaseQuickAdapter<CpTzjlBean, BaseViewHolder> {
    public CpTzjlAdapter() {
        super(R.layout.item_cp_tzjl);
    }

    @Override
    public void convert(BaseViewHolder helper, CpTzjlBean item) {
        // Built per bind with the default locale and time zone; createTime is read as epoch
        // milliseconds through new Date(long).
        DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        ImageView ivItemTzjlSucc = helper.getView(R.id.iv_item_tzjl_succ);
        helper.setText(R.id.tv_item_tzjl_name,item.nickName)
                .setText(R.id.tv_item_tzjl_money,MoneyFormatter.format(item.betAmount))
                .setText(R.id.tv_item_tzjl_qishu,  getContext().getResources().getString(R.string.qihaoa)+":" + item.expect)
                .setText(R.id.tv_item_tzjl_time,sdf.format(new Date(item.createTime)));

        // Statuses 0 and 1 both show weizhongjiang, 2 shows yizhongjiang and 3 shows hejuyz. Any
        // other value sets no background, so a recycled row keeps its previous image.
        if (item.awardStatus == 0) {
            ivItemTzjlSucc.setBackgroundResource(R.drawable.weizhongjiang);
        } else if (item.awardStatus == 1) {//未中奖
            ivItemTzjlSucc.setBackgroundResource(R.drawable.weizhongjiang);
        } else if (item.awardStatus == 2) {//中奖
            ivItemTzjlSucc.setBackgroundResource(R.drawable.yizhongjiang);
        } else if (item.awardStatus == 3) {
            ivItemTzjlSucc.setBackgroundResource(R.drawable.hejuyz);
        }


    }
}
