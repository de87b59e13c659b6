/*
 * Applies a member-list response to MyHuiyuanActivity. It finishes the refresh animation, fills
 * the adapter or shows the empty view, and ends load-more when fewer than 10 items arrive. The
 * only constructor sets refresh to true, so every instance handles its response as a first-page
 * load.
 */
package com.live.fox.ui.usdthome.agent;

import com.live.fox.common.JsonCallback;
import com.live.fox.data.entity.xusdt.MyHuiyuanBean;
import com.live.fox.utils.AdapterEmptyUtil;

import java.util.List;

public final class MyHuiyuanCallback extends JsonCallback<List<MyHuiyuanBean>> {

    public final boolean refresh;
    public final MyHuiyuanActivity activity;

    public MyHuiyuanCallback(MyHuiyuanActivity activity) {
        this.refresh = true;
        this.activity = activity;
    }

    @Override
    public void onSuccess(int code, String msg, List<MyHuiyuanBean> list) {
        if (code != 0) {
            if (refresh) activity.refreshLayout.finishRefresh(); else { activity.refreshLayout.finishLoadMore(); activity.pageIndex--; }
            return;
        }
        if (refresh) {
            activity.refreshLayout.finishRefresh();
            activity.refreshLayout.setEnableLoadMore(true);
            // The empty view is bound for a null or empty list, and setNewData below still runs
            // with that same list.
            if (list == null || list.size() == 0) {
                AdapterEmptyUtil.bindEmpty(activity.emptyView, activity.listAdapter);
            }
            activity.listAdapter.setNewData(list);
        } else {
            activity.refreshLayout.finishLoadMore();
            if (list != null) {
                activity.listAdapter.addData(list);
            }
        }
        // A list of fewer than 10 items marks the end of data. For example, 3 members stop further
        // load-more, while 10 keep it open.
        if (list != null && list.size() < 10) {
            activity.refreshLayout.finishLoadMoreWithNoMoreData();
        }
    }
}
