/*
 * Builds LiveFragment's column tabs and pager from the server's column list. A non-null list is
 * cached as JSON, and each column becomes a tab that carries the column as its tag. The pager gets
 * a LiveColumnPagerAdapter over the same columns, and the second tab is selected when there is
 * one.
 */
package app.notice;

import app.pager.LiveColumnPagerAdapter;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.live.fox.common.JsonCallback;
import com.live.fox.data.entity.LiveColumn;
import com.live.fox.utils.SpUtils;

import java.util.Collections;
import java.util.List;

import livelist.LiveFragment;

public final class LiveColumnCallback extends JsonCallback<List<LiveColumn>> {

    public final LiveFragment fragment;

    public LiveColumnCallback(LiveFragment liveColumnFragment) {
        this.fragment = liveColumnFragment;
    }

    @Override // com.live.fox.common.JsonCallback
    public final void onSuccess(int code, String message, List<LiveColumn> list) {
        // Replies that arrive after the fragment is detached are dropped, because
        // getChildFragmentManager needs an attached fragment.
        if (fragment.isAdded()) {
            List columns = list;
            if (list == null) {
                // A null list yields no tabs and an empty pager, and leaves any earlier cache in
                // place.
                columns = Collections.emptyList();
            } else {
                SpUtils.getInstance("livecolumn").put("data", new Gson().toJson(list));
            }
            for (int i = 0; i < columns.size(); i++) {
                LiveColumn liveColumn = (LiveColumn) columns.get(i);
                TabLayout.Tab tab = fragment.tabLayout.newTab();
                tab.setText(liveColumn.getName());
                tab.setTag(liveColumn);
                fragment.tabLayout.addTab(tab);
            }
            fragment.tabLayout.setupWithViewPager(fragment.viewPager);
            LiveColumnPagerAdapter pagerAdapter = new LiveColumnPagerAdapter(fragment.getChildFragmentManager(), columns, 0);
            fragment.viewPager.setAdapter(pagerAdapter);
            // With three columns tab 1 is selected, with one column tab 0, and with none nothing
            // is selected.
            if (fragment.tabLayout.getTabCount() > 1) {
                TabLayout tabLayout = fragment.tabLayout;
                tabLayout.selectTab(tabLayout.getTabAt(1));
            } else if (fragment.tabLayout.getTabCount() > 0) {
                TabLayout tabLayout2 = fragment.tabLayout;
                tabLayout2.selectTab(tabLayout2.getTabAt(0));
            }
        }
    }
}
