/*
 * Shows two tabs of withdrawal records: cash withdrawals and gold exchanges. onCreate builds both
 * fragments with pageType 3, one through newInstance and one through a Bundle argument. It adds
 * them to a TabPagerAdapter in the same order as their titles, then attaches the adapter to the
 * ViewPager before binding the tab strip to it.
 */
package com.live.fox.ui.mine.activity.moneyout;

import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import com.live.fox.R;
import com.live.fox.common.BaseHeadActivity;
import com.live.fox.common.BaseFragment;
import com.live.fox.ui.view.tab.SlidingTabLayout;
import com.live.fox.utils.ImmersiveUtils;
import com.live.fox.utils.StatusBarUtils;
import app.dispatch.WithdrawFragment;
import app.dispatch.WithdrawRecordFragment;
import adapter.TabPagerAdapter;

public class MoneyOutRecordActivity extends BaseHeadActivity {
    /**
     * Index 0 is the cash tab and index 1 the exchange tab, matching the order of pageTitles.
     */
    public final BaseFragment[] pageFragments = new BaseFragment[2];
    public TabPagerAdapter<BaseFragment> pagerAdapter;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.moneyoutrecord_activity);
        ImmersiveUtils.setImmersive(this);
        StatusBarUtils.setStatusBarLightMode(this, false);
        this.setTitleWithPadding(this.getString(R.string.souyijixian), true);
        this.setTitle(this.getString(R.string.withdrawals_record));
        SlidingTabLayout tabLayout = findViewById(R.id.tabLayout_);
        ViewPager viewPager = findViewById(R.id.viewpager_);
        // 提现
        WithdrawFragment cashFragment = WithdrawFragment.newInstance(3);
        pageFragments[0] = cashFragment;
        // 兑换
        WithdrawRecordFragment goldExChangeRecordFragment = new WithdrawRecordFragment();
        Bundle args = new Bundle();
        args.putInt("pageType", 3);
        goldExChangeRecordFragment.setArguments(args);
        pageFragments[1] = goldExChangeRecordFragment;

        pagerAdapter = new TabPagerAdapter<BaseFragment>(getSupportFragmentManager());
        String[] pageTitles = new String[]{this.getString(R.string.xianjintixiazn),
                this.getString(R.string.gold_swap)};

        // The bound 2 matches the length of both pageFragments and pageTitles, so each fragment is
        // paired with the title at the same index.
        for (int i = 0; i < 2; i++) {
            pagerAdapter.addFragment(pageFragments[i], pageTitles[i]);
        }
        viewPager.setAdapter(pagerAdapter);
        // The tab strip is bound after setAdapter, so it can read the pages and titles from the
        // adapter.
        tabLayout.setViewPager(viewPager);
    }
}
