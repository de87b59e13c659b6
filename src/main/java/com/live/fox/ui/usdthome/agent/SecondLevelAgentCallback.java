/*
 * Applies one page of second-level agents to XiajiDailiActivity's second list and its count label.
 * The constructor fixes refresh to true, so each successful response replaces the whole list and
 * finishes a refresh rather than a load-more.
 */
package com.live.fox.ui.usdthome.agent;

import com.live.fox.R;
import com.live.fox.common.JsonCallback;
import com.live.fox.data.entity.xusdt.XiajiDailiBean;
import com.live.fox.utils.AdapterEmptyUtil;

import java.util.List;

public final class SecondLevelAgentCallback extends JsonCallback<XiajiDailiBean> {
    public final XiajiDailiActivity activity;
    public final boolean refresh;

    public SecondLevelAgentCallback(XiajiDailiActivity activity) {
        super();
        this.activity = activity;
        // Fixed to true here, while SecondLevelAgentRefreshCallback takes the flag from its
        // caller.
        this.refresh = true;
    }

    @Override
    public void onSuccess(int code, String msg, XiajiDailiBean data) {
        // Any nonzero code ends the refresh or load-more and leaves the count and the list as they were.
        if (code != 0) {
            if (refresh) activity.refreshTwoLayout.finishRefresh(); else activity.refreshTwoLayout.finishLoadMore();
            return;
        }

        activity.secondDailiCountText.setText(
            String.format(activity.getString(R.string.format_two), activity.getString(R.string.twojidlnum), ": " + data.totalNum)
        );
        List<XiajiDailiBean.ProxyBelowListListBean> listList = data.proxyBelowListList;
        // A null or empty page shows the empty view, and with refresh set that same list is then
        // handed to setNewData.
        if (listList == null || listList.size() == 0) {
            AdapterEmptyUtil.showEmpty(activity.listTwoRecycler, activity.listTwoAdapter);
        }

        if (refresh) {
            activity.refreshTwoLayout.finishRefresh();
            activity.refreshTwoLayout.setEnableLoadMore(true);
            activity.listTwoAdapter.setNewData(listList);
        } else {
            activity.refreshTwoLayout.finishLoadMore();
            if (listList != null) {
                activity.listTwoAdapter.addData(listList);
            }
        }

        // A page of fewer than 10 items is treated as the last and stops load-more; 4 rows end
        // paging, while 10 leave it open.
        if (listList != null && listList.size() < 10) {
            activity.refreshTwoLayout.finishLoadMoreWithNoMoreData();
        }
    }
}
