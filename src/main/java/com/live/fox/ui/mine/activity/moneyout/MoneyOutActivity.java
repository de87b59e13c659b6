/*
 * Shows withdrawal details and opens either the bill list or the withdraw-to-card screen. Each
 * onResume shows a loading dialog and posts a statement request, passing this activity to a
 * StatementCallback. onCreate starts with the second money line, both statement lines and the
 * bottom block invisible, and writes the exchange rate line. A withdraw tap does nothing until
 * statement has been set, and then passes moneyCount, the withdraw flag and the content text to
 * MoneyOutToCardActivity.
 */
package com.live.fox.ui.mine.activity.moneyout;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.live.fox.R;
import com.live.fox.common.BaseHeadActivity;
import com.live.fox.data.entity.GameStatement;
import com.live.fox.utils.FragmentContentActivity;
import com.live.fox.utils.ClickUtils;
import com.live.fox.utils.ImmersiveUtils;
import com.live.fox.utils.StatusBarUtils;
import withdraw.StatementCallback;
import net.jalvovia.HttpRequestHelper;
import config.AnchorLiveFlags;
import config.AppConfig;
import com.live.fox.data.entity.cp.UrlBuilder;

public class MoneyOutActivity extends BaseHeadActivity {
    public TextView moneyText;
    public TextView money2Text;

    public TextView currentStatementText;
    public TextView needStatementText;
    public LinearLayout bottomLayout;
    public TextView ruleText;

    public TextView allStatementText;
    public TextView activityCoinText;
    public TextView activityCoinRecordText;

    /**
     * Stays null until the statement response arrives, and a withdraw tap is ignored while it is
     * null.
     */
    public GameStatement statement;

    @Override
    public void onClick(View v) {
        // Taps that come too quickly after the last one are dropped before either target is
        // handled.
        if (ClickUtils.isFastClick()) {
            return;
        }
        final int id = v.getId();
        if (id == R.id.tv_money_out_recodre) {
            // Set before each startActivity so the flag is already true when the next screen
            // starts.
            AnchorLiveFlags.internalNavigation = true;
            // 账单
            Intent intent = new Intent(this, FragmentContentActivity.class);
            intent.putExtra("fragment_flag", 21);
            startActivity(intent);
        } else if (id == R.id.withdraw_submit) {
            // 提现
            if (statement != null) {
                // StatementCallback sets moneyCount together with statement.
                final double needMoney = moneyCount;
                final boolean isWithdraw = statement.isWithdraw();
                final String msg = statement.getContent();
                AnchorLiveFlags.internalNavigation = true;
                Intent intent = new Intent(this, MoneyOutToCardActivity.class);
                // This screen always opens the card screen with pageType 1, together with the
                // loaded amount and rules.
                intent.putExtra("pageType", 1);
                intent.putExtra("moneyCount", needMoney);
                intent.putExtra("withdraw", isWithdraw);
                intent.putExtra("content", msg);
                this.startActivity(intent);
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The statement is requested on every resume, so coming back from the card screen fetches
        // the figures again.
        showLoadingDialog(this.getString(R.string.baseLoading), false, false);
        StatementCallback cbk = new StatementCallback(this);
        HttpRequestHelper.postJson("",
                UrlBuilder.buildUrl(new StringBuilder(), "/center-client/user/statement"), HttpRequestHelper.buildParams(),
                cbk);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.moneyout_activity);
        moneyText = findViewById(R.id.tv_money);
        money2Text = findViewById(R.id.tv_money2);
        currentStatementText = findViewById(R.id.tv_currentStatement);
        needStatementText = findViewById(R.id.tv_needStatement);
        bottomLayout = findViewById(R.id.ll_bottom);
        ruleText = findViewById(R.id.tv_rule);
        allStatementText = findViewById(R.id.tv_allStatement);
        activityCoinText = findViewById(R.id.tv_activityGoinCoin);
        activityCoinRecordText = findViewById(R.id.tv_activityGoinCoinRecord);
        findViewById(R.id.tv_money_out_recodre).setOnClickListener(this);
        findViewById(R.id.withdraw_submit).setOnClickListener(this);

        ImmersiveUtils.setImmersive(this);
        StatusBarUtils.setStatusBarLightMode(this, false);
        this.setTitleWithPadding(this.getString(R.string.gold_withdraw), true);
        money2Text.setVisibility(View.INVISIBLE);
        currentStatementText.setVisibility(View.INVISIBLE);
        needStatementText.setVisibility(View.INVISIBLE);
        bottomLayout.setVisibility(View.INVISIBLE);
        TextView tapxRateText = findViewById(R.id.withdraw_proportion);
        String rate = "1";
        String str = AppConfig.getExchangeRatio();
        // Fills the two placeholders of the exchangeRate string in order: the fixed "1" first and
        // the configured ratio second. A ratio of "1000" gives the pair 1 and 1000.
        String content = String.format(this.getString(R.string.exchangeRate), rate, str);
        tapxRateText.setText(content);
    }

    /**
     * Starts at -1 and is read only after statement is non-null.
     */
    public double moneyCount = -1;
    public static final int defaultFlag = 0;
}
