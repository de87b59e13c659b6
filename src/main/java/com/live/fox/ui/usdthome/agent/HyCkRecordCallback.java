/*
 * Applies one page of the record list to HyCkRecordActivity. On a refresh it replaces the adapter
 * data or shows the empty view. On a load-more it appends the page. It also ends the matching
 * refresh or load-more animation and marks the end of data when a page is short.
 */
package com.live.fox.ui.usdthome.agent;

import com.live.fox.common.JsonCallback;
import com.live.fox.data.entity.xusdt.HyCkRecordBean;
import com.live.fox.utils.AdapterEmptyUtil;

import java.util.List;

public final class HyCkRecordCallback extends JsonCallback<HyCkRecordBean> {

    public final HyCkRecordActivity activity;
    /**
     * True for a first-page load started by a pull-to-refresh, and false for a load-more. It
     * decides which animation to finish and whether data is replaced or appended.
     */
    public final boolean refresh;

    public HyCkRecordCallback(HyCkRecordActivity activity, boolean refresh) {
        this.activity = activity;
        this.refresh = refresh;
    }

    @Override
    public void onSuccess(int code, String msg, HyCkRecordBean data) {
        // Nonzero codes end the refresh or load-more, step a failed load-more's page back and leave
        // the adapter alone.
        if (code != 0) {
            // pageIndex was raised before the load-more request was sent, so it is lowered here.
            // The next load-more then asks for the same page again.
            if (refresh) activity.refreshLayout.finishRefresh(); else { activity.refreshLayout.finishLoadMore(); activity.pageIndex--; }
            return;
        }
        List<HyCkRecordBean.CenterUserAssetsPlusVOSBean> list = data.centerUserAssetsPlusVOS;

        if (refresh) {
            activity.refreshLayout.finishRefresh();
            // Load-more is enabled again because an earlier short page may have left it in the
            // no-more-data state.
            activity.refreshLayout.setEnableLoadMore(true);
            if (list == null || list.size() == 0) {
                AdapterEmptyUtil.bindEmpty(activity.emptyView, activity.recordAdapter);
            } else {
                activity.recordAdapter.setNewData(list);
            }
        } else {
            activity.refreshLayout.finishLoadMore();
            if (list != null) {
                activity.recordAdapter.addData(list);
            }
        }
        // Pages are taken to hold 10 items. For example, a page of 7 marks the end, while a page
        // of 10 allows another load-more. A null list never sets the end state.
        if (list != null && list.size() < 10) {
            activity.refreshLayout.finishLoadMoreWithNoMoreData();
        }
    }
}
