/*
 * Supplies a two-page pager. Page 0 is a new WatermarkFragment on every getItem call, and any
 * other index returns the host's liveFragment. getCount fixes the page count at two.
 */
package app.callback2;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public final class PlayerPagerAdapter extends FragmentPagerAdapter {
    public final LivePlayerHost owner;

    public PlayerPagerAdapter(LivePlayerHost livePlayerHost, FragmentManager fragmentManager) {
        super(fragmentManager, 0);
        owner = livePlayerHost;
    }

    @Override
    public final int getCount() {
        return 2;
    }

    @Override
    public final Fragment getItem(int i) {
        if (i != 0) {
            return owner.liveFragment;
        } else {
            return new WatermarkFragment();
        }
    }
}
