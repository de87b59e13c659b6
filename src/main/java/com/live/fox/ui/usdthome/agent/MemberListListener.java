/*
 * Handles paging and item taps for the member report list in HuiyuanBaobiaoActivity. Load-more
 * advances the activity's page counter and reloads, and an item tap opens HuiyuanDetailActivity
 * for that member.
 */
package com.live.fox.ui.usdthome.agent;

import android.content.Intent;
import android.view.View;

import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.live.fox.data.entity.xusdt.HybbBean;

public final class MemberListListener implements OnItemClickListener, OnLoadMoreListener {
    public final HuiyuanBaobiaoActivity activity;

    public MemberListListener(HuiyuanBaobiaoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The page number goes up before loadData so the request asks for the next page;
        // MemberRefreshListener sets it back to 0.
        activity.page++;
        activity.loadData(false, false);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Intent intent = new Intent(activity, HuiyuanDetailActivity.class);
        // The row is read from the activity's adapter, not the adapter argument, and its uid is
        // passed as "belowUid".
        intent.putExtra("belowUid", ((HybbBean) activity.adapter.getData().get(position)).uid);
        activity.startActivity(intent);
    }
}
