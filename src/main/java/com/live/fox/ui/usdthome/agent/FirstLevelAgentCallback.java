/*
 * Applies one page of first-level agents to XiajiDailiActivity's first list. The caller's refresh
 * flag decides whether the page replaces the list or is appended, and which finish call the
 * refresh layout gets; the count label shows the server's total.
 */
package com.live.fox.ui.usdthome.agent;

import com.live.fox.R;
import com.live.fox.common.JsonCallback;
import com.live.fox.data.entity.xusdt.XiajiDailiBean;
import com.live.fox.utils.AdapterEmptyUtil;

import java.util.List;

public final class FirstLevelAgentCallback extends JsonCallback<XiajiDailiBean> {
    public final XiajiDailiActivity activity;
    public final boolean refresh;

    public FirstLevelAgentCallback(XiajiDailiActivity activity, boolean refresh) {
        super();
        this.activity = activity;
        this.refresh = refresh;
    }

    @Override
    public void onSuccess(int code, String msg, XiajiDailiBean data) {
        // Nonzero codes end the refresh or load-more and leave the count and the list unchanged.
        if (code != 0) {
            if (refresh) activity.refreshOneLayout.finishRefresh(); else activity.refreshOneLayout.finishLoadMore();
            return;
        }
        activity.dailiCountText.setText(String.valueOf(data.totalNum));

        activity.dailiCountText.setText(
            String.format(activity.getString(R.string.format_two), activity.getString(R.string.onedailinum), ": " + data.totalNum)
        );

        List<XiajiDailiBean.ProxyBelowListListBean> listList = data.proxyBelowListList;
        // A null or empty page shows the adapter's empty view, and the code still goes on to
        // finish the refresh or load-more below.
        if (listList == null || listList.size() == 0) {
            AdapterEmptyUtil.showEmpty(activity.listOneRecycler, activity.listOneAdapter);
        }

        if (refresh) {
            activity.refreshOneLayout.finishRefresh();
            activity.refreshOneLayout.setEnableLoadMore(true);

            // On refresh the page replaces all rows and load-more is switched on again.
            activity.listOneAdapter.setNewData(listList);
        } else {
            activity.refreshOneLayout.finishLoadMore();

            if (listList != null) {
                activity.listOneAdapter.addData(listList);
            }
        }

        // A page shorter than 10 is taken as the last one: 7 rows stop further loading, while
        // exactly 10 leave load-more active. A null list skips this check.
        if (listList != null && listList.size() < 10) {
            activity.refreshOneLayout.finishLoadMoreWithNoMoreData();
        }
    }
}
