package listener;

import com.google.android.material.tabs.TabLayout;

/** A TabLayout listener for subclasses that only react to a tab being selected. */
public abstract class BaseTabSelectedListener implements TabLayout.OnTabSelectedListener {
    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
