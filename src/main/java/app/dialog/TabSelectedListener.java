/*
 * Stores the selected tab's position as the audience dialog's tabType, then reloads its list, so
 * reloadList runs with the new tab.
 */
package app.dialog;

import com.google.android.material.tabs.TabLayout;

import listener.BaseTabSelectedListener;

public final class TabSelectedListener extends BaseTabSelectedListener {
    public final AudienceDialogFragment owner;

    public TabSelectedListener(AudienceDialogFragment owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void onTabSelected(TabLayout.Tab tab) {
        owner.tabType = tab.getPosition();
        owner.reloadList();
    }
}
