/*
 * Applies one page of second-level agents to XiajiDailiActivity's second list, with the caller's
 * refresh flag choosing between replacing the list on pull-to-refresh and appending on load-more.
 * On code 0 it writes the total to the second count label and then updates the list; other codes
 * only close the pending refresh or load-more.
 */
package com.live.fox.ui.usdthome.agent;

import com.live.fox.R;
import com.live.fox.common.JsonCallback;
import com.live.fox.data.entity.xusdt.XiajiDailiBean;
import com.live.fox.utils.AdapterEmptyUtil;

import java.util.List;

public final class SecondLevelAgentRefreshCallback extends JsonCallback<XiajiDailiBean> {
    public final XiajiDailiActivity activity;
    public final boolean refresh;

    public SecondLevelAgentRefreshCallback(XiajiDailiActivity activity, boolean refresh) {
        super();
        this.activity = activity;
        this.refresh = refresh;
    }

    @Override
    public void onSuccess(int code, String msg, XiajiDailiBean data) {
        // Nonzero codes only end the refresh or load-more.
        if (code != 0) {
            // Closing the matching indicator even on failure keeps the layout from staying in its
            // loading state.
            if (this.refresh) this.activity.refreshTwoLayout.finishRefresh(); else this.activity.refreshTwoLayout.finishLoadMore();
            return;
        }

        this.activity.secondDailiCountText.setText(String.format(
                this.activity.getString(R.string.format_two),
                this.activity.getString(R.string.twojidlnum),
                ": " + data.totalNum));

        List<XiajiDailiBean.ProxyBelowListListBean> listList = data.proxyBelowListList;
        if (listList == null || listList.size() == 0) {
            AdapterEmptyUtil.showEmpty(this.activity.listTwoRecycler, this.activity.listTwoAdapter);
        }

        if (this.refresh) {
            this.activity.refreshTwoLayout.finishRefresh();
            this.activity.refreshTwoLayout.setEnableLoadMore(true);
            this.activity.listTwoAdapter.setNewData(listList);
        } else {
            this.activity.refreshTwoLayout.finishLoadMore();
            // On load-more a null list is skipped, as there is nothing to append, and the rows
            // already shown stay.
            if (listList != null) {
                this.activity.listTwoAdapter.addData(listList);
            }
        }

        // Fewer than 10 rows marks the last page: 3 rows call finishLoadMoreWithNoMoreData, while
        // 10 rows leave load-more open for the next page.
        if (listList != null && listList.size() < 10) {
            this.activity.refreshTwoLayout.finishLoadMoreWithNoMoreData();
        }
    }
}
