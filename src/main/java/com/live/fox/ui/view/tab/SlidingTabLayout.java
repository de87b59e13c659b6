/*
 * Fills a Material TabLayout from a ViewPager: setViewPager first makes the strip scrollable, so
 * many titles scroll instead of squeezing, then lets TabLayout build one tab per page and keep
 * selection in step.
 */
package com.live.fox.ui.view.tab;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

/** A scrollable tab strip whose tabs are a ViewPager's page titles. */
public class SlidingTabLayout extends TabLayout {
    public SlidingTabLayout(Context context) {
        super(context);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewPager(ViewPager viewPager) {
        setTabMode(MODE_SCROLLABLE);
        setupWithViewPager(viewPager);
    }
}
