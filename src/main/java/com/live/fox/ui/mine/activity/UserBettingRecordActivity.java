/*
 * Shows a user's betting records as swipeable tabs, one BettingRecordFragment per status index.
 * Every fragment is built with the uid, lotteryName and type taken from the launching intent.
 * Lottery "sd" gets a fifth tab with index 4.
 */
package com.live.fox.ui.mine.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import com.live.fox.R;
import com.live.fox.common.BaseHeadActivity;
import com.live.fox.common.BaseFragment;
import com.live.fox.ui.view.tab.SlidingTabLayout;
import com.live.fox.utils.ImmersiveUtils;
import com.live.fox.utils.StatusBarUtils;

import betting.BettingRecordFragment;
import adapter.TabPagerAdapter;

public class UserBettingRecordActivity extends BaseHeadActivity {
    public BaseFragment[] pages  = new BaseFragment[4];
    public TabPagerAdapter<BaseFragment> pagerAdapter;
    public long uid;
    public String lotteryName;
    public int type;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tablayout_view_pager);
        Intent intent = getIntent();
        if (intent != null) {
            // Without an intent these stay 0, null and 0; a null lotteryName simply skips the "sd"
            // branch.
            uid = intent.getLongExtra("uid", 0);
            lotteryName = intent.getStringExtra("lotteryName");
            type = intent.getIntExtra("type", 0);
        }
        ImmersiveUtils.apply(this);
        StatusBarUtils.setDarkMode(this, false);
        setTitleWithPadding(getString(R.string.tzjl), true);

        BaseFragment zx;
        SlidingTabLayout tab = findViewById(R.id.simple_tab_Layout);
        ViewPager pager=  findViewById(R.id.view_pager_content);

        if ("sd".equals(lotteryName)){
            // Replaces the four-slot array so that index 4 exists; slots 0 to 3 are filled below
            // for both sizes.
            pages = new BaseFragment[5];
            zx = BettingRecordFragment.newInstance(4, uid, lotteryName, type);
            pages[4] = zx;
        }
        //四个界面
        pages[0]=  BettingRecordFragment.newInstance(0, uid, lotteryName, type);
        pages[1]=  BettingRecordFragment.newInstance(1, uid, lotteryName, type);
        pages[2]=  BettingRecordFragment.newInstance(2, uid, lotteryName, type);
        pages[3]=  BettingRecordFragment.newInstance(3, uid, lotteryName, type);

        pagerAdapter = new TabPagerAdapter<>(getSupportFragmentManager());

        //tab标题
        String[] BETTING_HISTORY_TITLES = new String[]{getString(R.string.transaction_income_all),
                getString(R.string.weikaijiang), getString(R.string.shibai),
                getString(R.string.zhongjiang), getString(R.string.heju)};
        // Titles are matched by index, so the fifth title is used only when the "sd" branch made
        // five pages.
        for (int i = 0; i < pages.length; i++) {
            pagerAdapter.addFragment(pages[i], BETTING_HISTORY_TITLES[i]);
        }
        // Keeping pages.length pages offscreen keeps every tab's fragment alive once it has been
        // created.
        pager.setOffscreenPageLimit(pages.length);
        pager.setAdapter(pagerAdapter);
        tab.setViewPager(pager);
    }
}
