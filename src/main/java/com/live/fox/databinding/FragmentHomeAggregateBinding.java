/*
 * Declares the home tab's views, taken from the mapped-views array by index, with no variables.
 * FragmentHomeAggregateBindingImpl builds the id-to-index table in the same order these casts
 * read.
 */
package com.live.fox.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import cn.bingoogolapple.bgabanner.BGABanner;

/** Views of R.layout.fragment_home_aggregate (the home tab); it has no variables. */
public abstract class FragmentHomeAggregateBinding extends PlainBinding {
    public final AppBarLayout appbar;
    public final Group gameListBox;
    public final TextView gameListMoreGame;
    public final RecyclerView gameListRecyclerView;
    public final TextView gameListTitle;
    public final BGABanner homeConvenientBanner;
    public final RecyclerView homeLiveRoomContainer;
    public final TabLayout homeLiveRoomTable;
    public final SmartRefreshLayout homeRefreshLayout;
    public final Group liveRecommendBox;
    public final TextView liveRecommendDetail;
    public final RecyclerView liveRecommendList;
    public final TextView liveRecommendTitle;
    public final ImageView liveTitleSearch;
    public final View marqueeBox;
    public final TextView marqueeViewContent;

    protected FragmentHomeAggregateBinding(Object bindingComponent, View root, Object[] b) {
        // 0 because nothing is observed.
        super(bindingComponent, root, 0);
        // For index i, the Impl's table holds IDS[i - 1]. Example: liveTitleSearch reads b[14],
        // which is IDS[13], live_title_search.
        appbar = (AppBarLayout) b[1];
        gameListBox = (Group) b[2];
        gameListMoreGame = (TextView) b[3];
        gameListRecyclerView = (RecyclerView) b[4];
        gameListTitle = (TextView) b[5];
        homeConvenientBanner = (BGABanner) b[6];
        homeLiveRoomContainer = (RecyclerView) b[7];
        homeLiveRoomTable = (TabLayout) b[8];
        homeRefreshLayout = (SmartRefreshLayout) b[0]; // the root: its layout tag maps it first
        liveRecommendBox = (Group) b[10];
        liveRecommendDetail = (TextView) b[11];
        liveRecommendList = (RecyclerView) b[12];
        liveRecommendTitle = (TextView) b[13];
        liveTitleSearch = (ImageView) b[14];
        marqueeBox = (View) b[15];
        marqueeViewContent = (TextView) b[16];
    }
}
