/*
 * Shows an anchor's live income: total coins, the balance they convert to, the exchange rate and
 * the minimum withdrawal, above two tabs holding an exchange record list and a withdrawal page.
 * onCreate builds the views, tabs and refresh header. onResume calls refreshBalance, so the
 * figures are redrawn each time the screen comes back to the front, including after the exchange
 * or withdrawal screens opened from onClick. The two rule links call showRuleDialog, which posts a
 * request and opens a dialog with the returned rule text. Before either money screen is started,
 * the shared AnchorLiveFlags.returning flag is set to true.
 */
package com.live.fox.ui.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.live.fox.R;
import com.live.fox.common.BaseHeadActivity;
import com.live.fox.common.JsonCallback;
import com.live.fox.common.BaseFragment;
import com.live.fox.data.entity.BaseInfo;
import com.live.fox.data.entity.RuleBean;
import com.live.fox.data.entity.User;
import com.live.fox.data.entity.cp.UrlBuilder;
import com.live.fox.ui.mine.activity.moneyout.ExChangeMoneyActivity;
import com.live.fox.ui.mine.activity.moneyout.MoneyOutToCardActivity;
import com.live.fox.ui.view.refresh.ClassicsHeaderToGrayColor;
import com.live.fox.utils.ClickUtils;
import com.live.fox.utils.ImmersiveUtils;
import com.live.fox.utils.StatusBarUtils;
import com.live.fox.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import adapter.TabPagerAdapter;
import api.ApiConfig;
import config.AnchorLiveFlags;
import config.AppConfig;
import dialog.RuleDialogFragment;
import format.MoneyFormatter;
import app.dispatch.WithdrawFragment;
import app.dispatch.WithdrawRecordFragment;
import net.jalvovia.HttpRequestHelper;

public class LiveProfitActivity extends BaseHeadActivity
{
    public static final int DEFAULT_INDEX = 0;

    public TextView allIncomeText;
    public TextView balanceText;

    public TabPagerAdapter<BaseFragment> pagerAdapter;
    /**
     * One slot per tab: index 0 holds the exchange record list and index 1 the withdrawal page, in
     * the same order as the menus titles below.
     */
    public final BaseFragment[] fragments = new BaseFragment[2];

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_income);
        ImmersiveUtils.apply(this);
        StatusBarUtils.setLightStatusBar(this, false);

        setTitleWithPadding(getString(R.string.liveProfit), true);
        allIncomeText = findViewById(R.id.live_income_all);
        balanceText = findViewById(R.id.live_income_balance);
        TabLayout tabLayout = findViewById(R.id.live_income_tab_layout);
        ViewPager viewPager = findViewById(R.id.live_income_view_pager);
        // All four views send their taps to onClick in this activity.
        findViewById(R.id.withdraw_gold_rule).setOnClickListener(this);
        findViewById(R.id.live_income_gold_swap).setOnClickListener(this);
        findViewById(R.id.live_income_gold_withdraw).setOnClickListener(this);
        findViewById(R.id.live_income_swap_rule).setOnClickListener(this);

        WithdrawRecordFragment swapFragment = new WithdrawRecordFragment();
        Bundle accountBundle = new Bundle();
        // The record fragment reads its mode from the pageType argument, and this tab passes 2.
        accountBundle.putInt("pageType", 2);
        swapFragment.setArguments(accountBundle);
        fragments[0] = swapFragment;

        WithdrawFragment withdrawFragment = WithdrawFragment.newInstance(4);
        fragments[1] = withdrawFragment;

        pagerAdapter = new TabPagerAdapter<>(getSupportFragmentManager());

        // Titles are paired with fragments by index, so menus needs at least as many entries as
        // fragments has.
        final String[] menus = {getString(R.string.gold_swap), getString(R.string.xianjintixiazn)};
        for(int i = 0; i < fragments.length; i++){
            pagerAdapter.addFragment(fragments[i], menus[i]);
        }

        // setupWithViewPager takes its tab titles from the adapter's page titles, so the adapter
        // has to be filled and set before the binding below.
        viewPager.setAdapter(pagerAdapter);

        // 将 TabLayout 和 ViewPager 绑定
        tabLayout.setupWithViewPager(viewPager);

        SmartRefreshLayout refreshLayout = findViewById(R.id.refreshLayout);
        //设置 Header 为 灰色主题
        refreshLayout.setRefreshHeader(new ClassicsHeaderToGrayColor(this));
        refreshLayout.setOnRefreshListener(new LiveProfitRefreshListener(this));
    }

    /**
     * type picks both the query value and the dialog title: 1 gives the withdrawal rule title, and
     * any other value gives the gold exchange rule title. The loading indicator shown here is
     * hidden at the start of onSuccess.
     */
    public final void showRuleDialog(int type) {
        showLoading();
        JsonCallback<RuleBean> mcallback = new JsonCallback<RuleBean>() {
            @Override
            public void onSuccess(int msgId, String msg, RuleBean ruleBean) {
                hideLoading();
                // msgId 0 means success, and any other code shows the server message as a toast. A
                // success without a body shows the empty-data toast and opens no dialog.
                if (msgId == 0) {
                    if (ruleBean == null) {
                        ToastUtils.show(getString(R.string.empty_data));
                    } else {
                        RuleDialogFragment dialogFragment;
                        if (type == 1) {
                            String title = getString(R.string.withdraw_rule);
                            String content = ruleBean.getContent();
                            dialogFragment = new RuleDialogFragment();
                            Bundle bundle = new Bundle();
                            bundle.putString("title", title);
                            bundle.putString("content", content);
                            dialogFragment.setArguments(bundle);
                        } else {
                            String title = getString(R.string.gold_exchange_in_rules);
                            String content = ruleBean.getContent();
                            dialogFragment = new RuleDialogFragment();
                            Bundle bundle = new Bundle();
                            bundle.putString("title", title);
                            bundle.putString("content", content);
                            dialogFragment.setArguments(bundle);
                        }

                        dialogFragment.show(getSupportFragmentManager(), "");
                    }
                } else {
                    ToastUtils.show(msg);
                }
            }
        };
        // type goes into the query string, so type 2 asks for withdrawRule?type=2. The body holds
        // only the common parameters.
        HttpRequestHelper.postJson("", ApiConfig.getConfigUrl() + "/config-client/config-client/base/withdrawRule?type=" + type, HttpRequestHelper.buildParams(), mcallback);
    }

    /**
     * When there is no current user nothing is written, and the labels keep their previous text.
     */
    public final void refreshBalance() {
        User user = UrlBuilder.getCurrentUser();
        if (user != null) {
            TextView liveIncomeLowestMoneyText = findViewById(R.id.live_income_lowest_money);
            TextView liveIncomeSwapProportionText = findViewById(R.id.live_income_swap_proportion);

            liveIncomeSwapProportionText.setText(String.format(getString(R.string.liveProfitExchangeRate), AppConfig.getExchangeRate(), AppConfig.getCurrency()));
            BaseInfo info = AppConfig.baseInfo;
            // The minimum comes from base info when that info exists and its value is non-empty;
            // the value is parsed as a double and then formatted. Otherwise the literal "200" is
            // shown. The currency is added in both cases.
            liveIncomeLowestMoneyText.setText(String.format(getString(R.string.minimumCashAmount), (info != null && !TextUtils.isEmpty(info.getMinWithdraw()) ? MoneyFormatter.format(Double.parseDouble(AppConfig.baseInfo.getMinWithdraw())) : "200"), AppConfig.getCurrency()));
            allIncomeText.setText(MoneyFormatter.format(user.getAnchorCoin()));
            // Balance is anchor coins times the exchange rate, which is parsed as an integer
            // string. For example, 150 coins at rate "10" gives 1500, which is then formatted and
            // followed by the currency.
            double balance = user.getAnchorCoin() * Integer.parseInt(AppConfig.getExchangeRate());
            balanceText.setText(String.format(getString(R.string.currentBalance), MoneyFormatter.format(balance), AppConfig.getCurrency()));
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        refreshBalance();
    }

    @Override
    public void onClick(View v) {
        // A tap that comes too soon after the previous one is dropped before any branch runs.
        if (ClickUtils.isFastClick())
            return;
        Intent intent;
        switch (v.getId()) {
            case R.id.withdraw_gold_rule: {
                showRuleDialog(1);
                break;
            }
            case R.id.live_income_gold_swap: {
                // The shared flag is set before the exchange screen opens, and that screen gets
                // pageType 4. When the user returns, onResume redraws the figures.
                AnchorLiveFlags.returning = true;
                intent = new Intent(this, ExChangeMoneyActivity.class);
                intent.putExtra("pageType", 4);
                startActivity(intent);
                break;
            }
            case R.id.live_income_gold_withdraw: {
                // Same steps as the exchange branch, but the withdrawal screen opens with pageType
                // 2.
                AnchorLiveFlags.returning = true;
                intent = new Intent(this, MoneyOutToCardActivity.class);
                intent.putExtra("pageType", 2);
                startActivity(intent);
                break;
            }
            case R.id.live_income_swap_rule: {
                showRuleDialog(2);
                break;
            }
        }
    }
}
