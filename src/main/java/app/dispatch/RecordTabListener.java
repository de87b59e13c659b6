/*
 * Reacts to tab selection in WithdrawFragment. It resets paging, stores the tab as a one-based
 * index and reloads the first page through the loader that matches the fragment's withdrawType.
 */
package app.dispatch;

import com.google.android.material.tabs.TabLayout;

import listener.BaseTabSelectedListener;

public final class RecordTabListener extends BaseTabSelectedListener {

    public final WithdrawFragment fragment;

    public RecordTabListener(WithdrawFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        fragment.resetPage();
        // Tab positions start at zero, so the first tab becomes currentTab 1.
        fragment.currentTab = tab.getPosition() + 1;
        if (fragment.withdrawType == 3) {
            fragment.loadWithdrawLog(true);
        } else if (fragment.withdrawType == 4) {
            fragment.loadFamilyList(true);
        } else {
            fragment.loadWithdrawList(true);
        }

    }
}
