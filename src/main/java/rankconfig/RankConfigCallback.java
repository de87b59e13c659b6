/*
 * Builds the rank screen's pager from the board config the server returns. Each RankConfigBean
 * becomes a RankListFragment page titled with the board's name. The tab strip is then bound to the
 * filled pager.
 */
package rankconfig;

import com.live.fox.common.JsonCallback;
import com.live.fox.data.entity.RankConfigBean;
import com.live.fox.ui.rank.rank2.Rank2Activity;

import java.util.List;

import adapter.TabPagerAdapter;
import app.rank.RankListFragment;

/** The rank boards the config names: one tab each. */
public final class RankConfigCallback extends JsonCallback<List<RankConfigBean>> {
    public final Rank2Activity activity;

    public RankConfigCallback(Rank2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int code, String msg, List<RankConfigBean> boards) {
        // A non-zero code, a missing list or an activity that is already finishing leaves the
        // screen as it was. No fragments are added to a closing activity.
        if (code != 0 || boards == null || activity.isFinishing()) return;
        TabPagerAdapter<RankListFragment> pages = new TabPagerAdapter<>(activity.getSupportFragmentManager());
        for (RankConfigBean board : boards) pages.addFragment(RankListFragment.newInstance(board), board.getName());
        activity.viewPager.setAdapter(pages);
        // Bound after setAdapter, so the tab layout attaches to a pager that already holds its
        // pages and titles.
        activity.tabLayout.setViewPager(activity.viewPager);
    }
}
