/*
 * Feeds the grade fragments held by NobleActivity to a view pager, taking page titles from an
 * array passed in.
 */
package com.live.fox.ui.mine.activity.noble;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

/** The grade pages of NobleActivity, titled by grade. */
public final class NoblePagerAdapter extends FragmentPagerAdapter {
    private final NobleActivity activity;
    private final String[] titles;

    public NoblePagerAdapter(NobleActivity activity, FragmentManager manager, String[] titles) {
        // Only the page on screen is resumed; the other pages stay at most started.
        super(manager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.activity = activity;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return (Fragment) activity.fragments.get(position);
    }

    @Override
    public int getCount() {
        return activity.fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // titles must have at least as many entries as activity.fragments, or a page title lookup
        // goes out of bounds.
        return titles[position];
    }
}
