/*
 * Shows an anchor ranking screen and posts one JSON request for the anchor list when the screen is
 * created. The screen has two RankListFragment tabs under a SlidingTabLayout that is bound to a
 * ViewPager. The fragments are built in the instance initializer before onCreate runs, and each
 * gets a "pageType" argument. onCreate reads the anchor id from the intent and pairs
 * tabFragments[i] with tabs[i] in the TabPagerAdapter. It then sends the request, and the response
 * goes to an AnchorListCallback that holds this activity.
 */
package com.live.fox.ui.rank;

import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import com.live.fox.R;
import com.live.fox.common.BaseFragment;
import com.live.fox.common.BaseHeadActivity;
import com.live.fox.data.entity.cp.UrlBuilder;
import com.live.fox.ui.view.tab.SlidingTabLayout;
import com.live.fox.utils.ImmersiveUtils;
import com.live.fox.utils.StatusBarUtils;

import ranking.AnchorListCallback;
import ranking.RankListFragment;

import adapter.TabPagerAdapter;

import net.jalvovia.HttpRequestHelper;

import java.util.HashMap;

public class AnchorRankActivity extends BaseHeadActivity {

    public static final int DEFAULT_TYPE = 0;

    public TabPagerAdapter<BaseFragment> pagerAdapter;
    public final RankListFragment todayFragment;
    public final RankListFragment monthFragment;

    public final BaseFragment[] tabFragments = new BaseFragment[2];

    public long anchorId;

    {
        // Done at construction so both final fields exist before onCreate. The today tab gets
        // pageType 1 and the month tab gets pageType 2, each in its own Bundle.
        todayFragment = new RankListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("pageType", 1);
        todayFragment.setArguments(bundle);
        monthFragment = new RankListFragment();
        Bundle extras = new Bundle();
        extras.putInt("pageType", 2);
        monthFragment.setArguments(extras);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.anchorrank_activity);
        // A missing "anchorId" extra yields 0, and that 0 is still sent as the request parameter.
        anchorId = getIntent().getLongExtra("anchorId", 0);
        ImmersiveUtils.setImmersive(this);
        StatusBarUtils.setStatusBarMode(this, false);

        setTitleWithPadding(getString(R.string.anchorBan), true);
        SlidingTabLayout tabLayout = findViewById(R.id.tabLayout_);
        ViewPager viewpager = findViewById(R.id.viewpager_);

        // The order must match the tabs array, because the loop below pairs entries by index: 0 is
        // today and 1 is month.
        tabFragments[0] = todayFragment;
        tabFragments[1] = monthFragment;

        pagerAdapter = new TabPagerAdapter<>(getSupportFragmentManager());
        final String[] tabs = new String[] {
                getString(R.string.today), getString(R.string.yueban)
        };
        for (int i = 0; i < tabs.length; i++) {
            pagerAdapter.addFragment(tabFragments[i], tabs[i]);
        }
        viewpager.setAdapter(pagerAdapter);
        // The adapter is set before the tab strip is bound, so the pager already has its two pages
        // when setViewPager runs.
        tabLayout.setViewPager(viewpager);

        AnchorListCallback callback = new AnchorListCallback(this);
        String url = UrlBuilder.build(new StringBuilder(), "/fuse-client/rank/anchor/list");
        HashMap<String, Object> params = HttpRequestHelper.buildParams();
        params.put("anchorId", anchorId);
        // Sent only from onCreate, so the list is not requested again when the activity resumes.
        HttpRequestHelper.postJson("", url, params, callback);
    }
}
