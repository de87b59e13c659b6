/*
 * On pull to refresh, sets the page counter it shares with the load-more listener back to 0 and
 * reloads with loadRejectList(true); load more passes false.
 */
package com.live.fox.ui.mine.activity;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

/** Pull to refresh: the first page again. */
public final class BlackListRefreshListener implements OnRefreshListener {
    public final BlackLIstActivity activity;

    public BlackListRefreshListener(BlackLIstActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        activity.page = 0;
        activity.loadRejectList(true);
    }
}
