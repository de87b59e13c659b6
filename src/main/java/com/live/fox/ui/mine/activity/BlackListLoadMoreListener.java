/*
 * Turns the refresh layout's load-more gesture into a request for the next blacklist page. It
 * advances the page counter it shares with the refresh listener, then calls loadRejectList with
 * false; the refresh listener passes true.
 */
package com.live.fox.ui.mine.activity;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

/** Load more: the next page. */
public final class BlackListLoadMoreListener implements OnLoadMoreListener {
    public final BlackLIstActivity activity;

    public BlackListLoadMoreListener(BlackLIstActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The counter is raised before the load, so loadRejectList runs with the new page number
        // already set.
        activity.page++;
        activity.loadRejectList(false);
    }
}
