/*
 * Shows the platform rebate breakdown of a commission report, passed in as the serializable "data"
 * extra. Money amounts go through MoneyFormatter, and each share is shown as its label, a space,
 * the raw percent and a percent sign. Without the extra the views keep their layout text.
 */
package com.live.fox.ui.usdthome.agent;

import android.os.Bundle;
import android.widget.TextView;

import com.live.fox.R;
import com.live.fox.data.entity.xusdt.YjbbBean;
import com.live.fox.ui.usdthome.BaseTitleActivity;
import format.MoneyFormatter;

// 平台返佣和佣金数据
public class PingtaiFyActivity extends BaseTitleActivity {
    public TextView tvMetJinzhuC2; //佣金归属总盈利
    public TextView tvTaiyungjhl; //用佣金花红 【占比】
    public TextView tvPingtaiYjhl; //佣金花红
    public TextView tvYugjfwf; //佣金服务费【占比】
    public TextView tvPingtaiYjfwfei; //佣金服务费
    public TextView tvYongjjcfy; //佣金基础费用 【占比】
    public TextView tvPingtaiYongjjcfy; //佣金基础费用
    public TextView tvPingtaiPtfy; //平台费用

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pingtai_fy);
        initViews();
        // getSerializableExtra returns null when "data" is absent, which the null check below
        // covers.
        YjbbBean bean = (YjbbBean) getIntent().getSerializableExtra("data");
        titleText.setText(getResources().getString(R.string.ptffhhj));
        tvMetJinzhuC2 = findViewById(R.id.tv_yjpt_yjgszsy);
        tvPingtaiYjhl = findViewById(R.id.tv_yjpt_hl);
        tvPingtaiYjfwfei = findViewById(R.id.tv_yjpt_fwf);
        tvPingtaiYongjjcfy = findViewById(R.id.tv_yjpt_jcfy);
        tvPingtaiPtfy = findViewById(R.id.tv_yjpt_ptfy);
        tvTaiyungjhl = findViewById(R.id.tv_yjpt_hlbfb);
        tvYugjfwf = findViewById(R.id.tv_yjpt_fwfbfb);
        tvYongjjcfy = findViewById(R.id.tv_yjpt_jcfybfb);
        if (bean != null) {
            tvMetJinzhuC2.setText(MoneyFormatter.format(bean.companyProfit));
            // The percent is printed as given, without formatting: a bonusFeePercent of 12.5 shows
            // as the label followed by " 12.5%".
            tvTaiyungjhl.setText(getString(R.string.yongjhl) + " " + bean.bonusFeePercent + "%");
            tvPingtaiYjhl.setText(MoneyFormatter.format(bean.bonusFee));
            tvYugjfwf.setText(getString(R.string.yongfwf) + " " + bean.serviceFeePercent + "%");
            tvPingtaiYjfwfei.setText(MoneyFormatter.format(bean.serviceFee));
            tvYongjjcfy.setText(getString(R.string.yongjjbfy) + " " + bean.baseFeePercent + "%");
            tvPingtaiYongjjcfy.setText(MoneyFormatter.format(bean.baseFee));
            tvPingtaiPtfy.setText(MoneyFormatter.format(bean.platformFee));
        }

    }
}
