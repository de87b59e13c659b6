/*
 * Stores the selected tab's zero-based position on WithdrawRecordFragment, then reloads it. The
 * store comes first so the reload filters by the new tab.
 */
package app.dispatch;

import com.google.android.material.tabs.TabLayout;

import listener.BaseTabSelectedListener;

public final class WithdrawTabListener extends BaseTabSelectedListener {

    public final WithdrawRecordFragment fragment;

    public WithdrawTabListener(WithdrawRecordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        fragment.tabPosition = tab.getPosition();
        fragment.reload();
    }
}
