/*
 * Builds a ranking screen of four stacked boards, each a SlidingTabLayout over its own ViewPager
 * filled with RankTabFragment pages. The fragments are created in the instance initializer with
 * newInstance(board, period), where board runs from 1 to 4. Each board's fragment array is in the
 * same order as its tab title array, and onCreate walks the titles to fill that board's
 * TabPagerAdapter. Board four's title, tabs and pager are shown or hidden according to two
 * configuration flags. Every onResume calls RankEventBus.loadRankList for ids 1 to 4, so the lists
 * are requested again whenever the screen comes back to the foreground.
 */
package com.live.fox.ui.rank;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.live.fox.R;
import com.live.fox.common.BaseHeadActivity;
import com.live.fox.ui.view.tab.SlidingTabLayout;
import com.live.fox.utils.ImmersiveUtils;
import com.live.fox.utils.StatusBarUtils;

import ranking.RankMonthListener;
import ranking.RankTabFragment;
import ranking.RankTodayCallback;
import ranking.RankTotalListener;
import ranking.RankYesterdayCallback;

import adapter.TabPagerAdapter;

import config.AppClientFlags;

import config.AppConfig;

import net.jalvovia.RankEventBus;

public class RankActivity extends BaseHeadActivity {

    public static final int DEFAULT_TYPE = 0;

    /**
     * One fragment per board and period. From the titles they are paired with in onCreate, the
     * period code is 1 for today, 2 for week, 3 for month (total on board two) and 4 for
     * yesterday.
     */
    public final RankTabFragment typeOneTodayFragment;
    public final RankTabFragment typeOneYesterdayFragment;
    public final RankTabFragment typeOneWeekFragment;
    public final RankTabFragment typeOneMonthFragment;
    public final RankTabFragment typeTwoTodayFragment;
    public final RankTabFragment typeTwoWeekFragment;
    public final RankTabFragment typeTwoTotalFragment;
    public final RankTabFragment typeThreeTodayFragment;
    public final RankTabFragment typeThreeWeekFragment;
    public final RankTabFragment typeThreeMonthFragment;
    public final RankTabFragment typeFourTodayFragment;
    public final RankTabFragment typeFourWeekFragment;
    public final RankTabFragment typeFourMonthFragment;

    public final RankTabFragment[] typeOneFragments;
    public final RankTabFragment[] typeTwoFragments;
    public final RankTabFragment[] typeThreeFragments;
    public final RankTabFragment[] typeFourFragments;

    public TabPagerAdapter typeOneAdapter;
    public TabPagerAdapter typeTwoAdapter;
    public TabPagerAdapter typeThreeAdapter;
    public TabPagerAdapter typeFourAdapter;

    {
        typeOneTodayFragment = RankTabFragment.newInstance(1, 1);
        // Only board one has a yesterday page. Its period code is 4, yet it sits second in the
        // board's array, so tab position and period code differ: tab 1 is code 4 and tab 2 is code
        // 2.
        typeOneYesterdayFragment = RankTabFragment.newInstance(1, 4);
        typeOneWeekFragment = RankTabFragment.newInstance(1, 2);
        typeOneMonthFragment = RankTabFragment.newInstance(1, 3);

        typeTwoTodayFragment = RankTabFragment.newInstance(2, 1);
        typeTwoWeekFragment = RankTabFragment.newInstance(2, 2);
        typeTwoTotalFragment = RankTabFragment.newInstance(2, 3);

        typeThreeTodayFragment = RankTabFragment.newInstance(3, 1);
        typeThreeWeekFragment = RankTabFragment.newInstance(3, 2);
        typeThreeMonthFragment = RankTabFragment.newInstance(3, 3);

        typeFourTodayFragment = RankTabFragment.newInstance(4, 1);
        typeFourWeekFragment = RankTabFragment.newInstance(4, 2);
        typeFourMonthFragment = RankTabFragment.newInstance(4, 3);

        // Array order is tab order. Each array needs at least as many entries as its title array,
        // because onCreate indexes the fragments by title index. Board one has four entries and
        // the others have three.
        typeOneFragments = new RankTabFragment[]{typeOneTodayFragment, typeOneYesterdayFragment, typeOneWeekFragment, typeOneMonthFragment};
        typeTwoFragments = new RankTabFragment[]{typeTwoTodayFragment, typeTwoWeekFragment, typeTwoTotalFragment};
        typeThreeFragments = new RankTabFragment[]{typeThreeTodayFragment, typeThreeWeekFragment, typeThreeMonthFragment};
        typeFourFragments = new RankTabFragment[]{typeFourTodayFragment, typeFourWeekFragment, typeFourMonthFragment};
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rank_activity);
        ImmersiveUtils.setImmersive(this);
        StatusBarUtils.setStatusBarMode(this, false);

        setTitleWithPadding(getString(R.string.rankBan), true);

        SlidingTabLayout tabLayout1 = findViewById(R.id.tabLayout_1);
        ViewPager viewpaget1 = findViewById(R.id.viewpaget_1);

        SlidingTabLayout tabLayout2 = findViewById(R.id.tabLayout_2);
        ViewPager viewpaget2 = findViewById(R.id.viewpaget_2);

        SlidingTabLayout tabLayout3 = findViewById(R.id.tabLayout_3);
        ViewPager viewpaget3 = findViewById(R.id.viewpaget_3);

        // Only board four's title view is looked up, since board four is the only board whose
        // visibility changes.
        TextView title4 = findViewById(R.id.title_4);
        SlidingTabLayout tabLayout4 = findViewById(R.id.tabLayout_4);
        ViewPager viewpaget4 = findViewById(R.id.viewpaget_4);

        // Each title array must line up index by index with its fragment array. For example,
        // typeTwoTabs[2] is the total title, which matches typeTwoTotalFragment at
        // typeTwoFragments[2].
        final String[] typeOneTabs = new String[]{
                getString(R.string.today), getString(R.string.yesBan), getString(R.string.weekBan), getString(R.string.yueban)
        };
        final String[] typeTwoTabs = new String[]{
                getString(R.string.today), getString(R.string.weekBan), getString(R.string.totalBan)
        };
        final String[] typeThreeTabs = new String[]{
                getString(R.string.today), getString(R.string.weekBan), getString(R.string.yueban)
        };
        final String[] typeFourTabs = new String[]{
                getString(R.string.today), getString(R.string.weekBan), getString(R.string.yueban)
        };

        // Each board gets its own adapter, all built on the same support FragmentManager, and
        // setViewPager is called only after the pager has its adapter.
        typeOneAdapter = new TabPagerAdapter(getSupportFragmentManager());
        for (int i = 0; i < typeOneTabs.length; i++) {
            typeOneAdapter.addFragment(typeOneFragments[i], typeOneTabs[i]);
        }
        viewpaget1.setAdapter(typeOneAdapter);
        tabLayout1.setViewPager(viewpaget1);

        typeTwoAdapter = new TabPagerAdapter(getSupportFragmentManager());
        for (int i = 0; i < typeTwoTabs.length; i++) {
            typeTwoAdapter.addFragment(typeTwoFragments[i], typeTwoTabs[i]);
        }
        viewpaget2.setAdapter(typeTwoAdapter);
        tabLayout2.setViewPager(viewpaget2);

        typeThreeAdapter = new TabPagerAdapter(getSupportFragmentManager());
        for (int i = 0; i < typeThreeTabs.length; i++) {
            typeThreeAdapter.addFragment(typeThreeFragments[i], typeThreeTabs[i]);
        }
        viewpaget3.setAdapter(typeThreeAdapter);
        tabLayout3.setViewPager(viewpaget3);

        typeFourAdapter = new TabPagerAdapter(getSupportFragmentManager());
        for (int i = 0; i < typeFourTabs.length; i++) {
            typeFourAdapter.addFragment(typeFourFragments[i], typeFourTabs[i]);
        }
        viewpaget4.setAdapter(typeFourAdapter);
        tabLayout4.setViewPager(viewpaget4);

        // Board four is hidden only when AppClientFlags.isForGooglePlay is true and AppConfig.licenceOpen is
        // false. In every other case it is shown.
        if (AppClientFlags.isForGooglePlay) {
            if (AppConfig.licenceOpen) {
                title4.setVisibility(View.VISIBLE);
                tabLayout4.setVisibility(View.VISIBLE);
                viewpaget4.setVisibility(View.VISIBLE);
            } else {
                title4.setVisibility(View.GONE);
                tabLayout4.setVisibility(View.GONE);
                viewpaget4.setVisibility(View.GONE);
            }
        } else {
            title4.setVisibility(View.VISIBLE);
            tabLayout4.setVisibility(View.VISIBLE);
            viewpaget4.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public final void onResume() {
        super.onResume();

        // Runs on every resume, including the first one right after onCreate. Each call gets a new
        // callback that holds this activity. The four requests are started back to back, and
        // nothing here sets the order in which their results arrive.
        RankEventBus.loadRankList(1, new RankTodayCallback(this));
        RankEventBus.loadRankList(2, new RankYesterdayCallback(this));
        RankEventBus.loadRankList(3, new RankMonthListener(this));
        RankEventBus.loadRankList(4, new RankTotalListener(this));
    }
}
