/*
 * Backs a view pager with one live-room list page per column. The page count and the titles come
 * straight from the column list. Each page is a new fragment that gets the column's type through
 * its arguments.
 */
package app.pager;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.live.fox.data.entity.LiveColumn;

import java.util.List;

import app.notice.LiveRoomListFragment;

/** One LiveRoomListFragment per live column, titled with the column's name. */
public final class LiveColumnPagerAdapter extends FragmentStatePagerAdapter {
    private final List<LiveColumn> columns;

    public LiveColumnPagerAdapter(FragmentManager fm, List<LiveColumn> columns, int behavior) {
        super(fm, behavior);
        this.columns = columns;
    }

    @Override
    public int getCount() {
        return columns.size();
    }

    @Override
    public Fragment getItem(int position) {
        // A fresh fragment each time: the state adapter calls this only for positions with no
        // saved page, and the type kept in the arguments survives recreation.
        LiveRoomListFragment fragment = new LiveRoomListFragment();
        Bundle args = new Bundle();
        args.putInt("arg_type", columns.get(position).getType());
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return columns.get(position).getName();
    }
}
