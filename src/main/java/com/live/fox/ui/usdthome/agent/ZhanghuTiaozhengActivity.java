package com.live.fox.ui.usdthome.agent;

import android.os.Bundle;
import android.widget.TextView;

import com.live.fox.R;
import com.live.fox.data.entity.xusdt.YjbbBean;
import com.live.fox.ui.usdthome.BaseTitleActivity;
import format.MoneyFormatter;

/**
 * Account adjustment details: the adjusted amount and its remark.
 */
public class ZhanghuTiaozhengActivity extends BaseTitleActivity {
    public TextView remarkView;
    public TextView adjustmentView;

    /**
     * Initializes the view, binds UI components, and sets up listeners.
     *
     * @param savedInstanceState The saved instance state.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhanghu_tiaozheng);
        initViews();
        // This must be started with a YjbbBean under "data". Without it, report is null and the
        // lines below throw NullPointerException.
        YjbbBean report = (YjbbBean) getIntent().getSerializableExtra("data");

        titleText.setText(getResources().getString(R.string.zhanghutiaozh));
        adjustmentView = findViewById(R.id.tv_zh_zhtz);
        remarkView = findViewById(R.id.tv_shuoming);

        remarkView.setText(""+report.remark);
        adjustmentView.setText(MoneyFormatter.format(report.accountAdjustment));
    }
}
