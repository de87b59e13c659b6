/*
 * Lists notices cached as a JSON array in the "sysnotice" preferences store, with no network call.
 * onCreate marks these notices read for a logged-in user and parses the cache into the notices
 * field. It then hands that list to a SysNoticeAdapter on a reversed vertical list, or shows an
 * empty view when the cache yields nothing.
 */
package com.live.fox.ui.honelive;

import api.ApiConfig;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.live.fox.R;
import com.live.fox.common.BaseHeadActivity;
import com.live.fox.data.entity.SysNotice;
import com.live.fox.manager.UserManager;
import com.live.fox.utils.ClickUtils;
import com.live.fox.utils.SpUtils;
import com.live.fox.utils.StatusBarUtils;
import com.live.fox.utils.ImmersiveUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.Collections;

import app.notice.SysNoticeAdapter;

public class GfNoticeActivity extends BaseHeadActivity {

    public SmartRefreshLayout refreshLayout;
    public RecyclerView recyclerView;

    public SysNoticeAdapter adapter;

    public final ArrayList<SysNotice> notices = new ArrayList<>();


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_recycle_view_with_refresh);
        // The read flag is set only when a user is logged in; for guests it is left unchanged.
        if (UserManager.getInstance().getUser() != null) {
            ApiConfig.setGfNoticeRead( true);
        }
        ImmersiveUtils.setImmersive(this);
        StatusBarUtils.setLightMode(this, false);
        setTitleWithPadding(getString(R.string.app_name) + " " + getString(R.string.message), true);

        refreshLayout = findViewById(R.id.refresh_merge_smart_layout);
        recyclerView = findViewById(R.id.refresh_merge_recycler_view);

        // The cached string under key "data" is parsed as a SysNotice array, and the result
        // decides below between the empty view and the list.
        notices.addAll(ClickUtils.parseArray(SysNotice[].class,
                SpUtils.getInstance("sysnotice").getString("data")));
        // Pure scroll mode keeps only the over-scroll bounce, so this layout offers no
        // pull-to-refresh or load-more.
        refreshLayout.setEnablePureScrollMode(true);
        refreshLayout.setBackgroundColor(Color.parseColor("#F0F0F0"));
        recyclerView.setBackgroundColor(Color.parseColor("#F0F0F0"));

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        layoutManager.setStackFromEnd(true);
        // Reverse layout draws adapter position 0 at the bottom of the vertical list.
        layoutManager.setReverseLayout(true);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new SysNoticeAdapter(new ArrayList<>());
        recyclerView.setAdapter(adapter);

        if (notices.size() == 0) {
            ViewGroup parent = (ViewGroup) recyclerView.getParent();
            View emptyView = LayoutInflater.from(this).inflate(R.layout.view_empty, parent, false);
            adapter.setEmptyView(emptyView);
        } else {
            // Reversing puts the last cached notice at position 0, which the reversed layout draws
            // at the bottom. For example, cached [A, B, C] becomes [C, B, A] and is displayed top
            // to bottom as A, B, C.
            Collections.reverse(notices);
            adapter.setNewData(notices);
        }
    }
}
