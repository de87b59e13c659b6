package app.dialog;

import com.google.android.material.tabs.TabLayout;

import listener.OnTabSelectedAdapter;

public final class TabSelectedListener extends OnTabSelectedAdapter {
    public final AudienceDialogFragment owner;

    public TabSelectedListener(AudienceDialogFragment owner) {
        super();
        this.owner = owner;
    }

    /**
     * The tab position becomes the owner's list type, and the list is reloaded so its contents
     * match the selected tab.
     */
    @Override
    public final void onTabSelected(TabLayout.Tab tab) {
        owner.tabType = tab.getPosition();
        owner.reloadList();
    }
}
