/*
 * Applies one page of live-session records to ZblbActivity, either as a fresh first page or
 * appended as a further page, depending on refresh. It hides the loading view first, then sets the
 * header totals and the list. A null body, a null list, an empty first page or a non-zero code
 * each clear the list and show the empty view. A page with fewer than ten items marks the list as
 * having no more data.
 */
package com.live.fox.ui.mine.activity;

import com.live.fox.R;
import com.live.fox.common.JsonCallback;
import com.live.fox.data.entity.ZbjlBean;
import format.MoneyFormatter;

import java.util.List;

public final class LiveRecordLoadCallback extends JsonCallback<ZbjlBean> {
    public final ZblbActivity activity;
    public final boolean refresh;

    public LiveRecordLoadCallback(ZblbActivity activity, boolean refresh) {
        this.activity = activity;
        this.refresh = refresh;
    }

    @Override
    public void onSuccess(int code, String message, ZbjlBean results) {
        activity.hideLoadingView();
        if (code == 0) {
            // With no body, the totals are reset to zero so that numbers from an earlier load do
            // not remain on screen.
            if (results == null) {
                activity.adapter.getData().clear();
                activity.adapter.notifyDataSetChanged();
                activity.showEmptyView(activity.getString(R.string.empty_data));
                activity.totalTimeText.setText(String.format(activity.getString(R.string.total_live_time), "0"));
                activity.totalProfitText.setText("0");
                activity.totalGiftText.setText("0");
                activity.totalCpText.setText("0");
            } else {
                //设置顶部item显示
                activity.totalTimeText.setText(String.format(activity.getString(R.string.total_live_time), results.getHeartTime()));
                activity.totalProfitText.setText(MoneyFormatter.format(results.getToTalffml()));
                activity.totalGiftText.setText(MoneyFormatter.format(results.getToTalMl()));
                activity.totalCpText.setText(MoneyFormatter.format(results.getToTalcpStatement()));
                if (results.getJsons() == null) {
                    activity.adapter.getData().clear();
                    activity.adapter.notifyDataSetChanged();
                    activity.showEmptyView(activity.getString(R.string.empty_data));
                } else {
                    // When refresh is true the adapter data is replaced with the new page; when it
                    // is false the page is appended.
                    if (refresh) {
                        if (results.getJsons().size() == 0) {
                            activity.adapter.getData().clear();
                            activity.adapter.notifyDataSetChanged();
                            activity.showEmptyView(activity.getString(R.string.empty_data));
                        } else {
                            // After a non-empty first page, pull-to-refresh is turned off and
                            // load-more is turned on.
                            activity.refreshLayout.setEnableRefresh(false);
                            activity.refreshLayout.finishRefresh();
                            activity.refreshLayout.setEnableLoadMore(true);
                            activity.showContentView();
                            activity.adapter.setNewData(results.getJsons());
                        }
                    } else {
                        activity.refreshLayout.finishLoadMore();
                        final List<ZbjlBean.JsonsBean> data = activity.adapter.getData();
                        // start is read before addAll so the insert notice covers only the new
                        // rows: 20 existing rows plus 10 new ones give notifyItemRangeInserted(20,
                        // 10).
                        final int start = data.size();
                        data.addAll(results.getJsons());
                        activity.adapter.notifyItemRangeInserted(start, results.getJsons().size());
                    }
                    // Ten is treated as the page size: a page of 7 stops load-more, while a page
                    // of exactly 10 leaves it open even if the next page turns out empty; this
                    // check also runs after an empty first page.
                    if (results.getJsons().size() < 10) {
                        activity.refreshLayout.finishLoadMoreWithNoMoreData();
                    }
                }
            }
        } else {
            // On a server error, the server message is used as the empty-view text.
            activity.adapter.getData().clear();
            activity.adapter.notifyDataSetChanged();
            activity.showEmptyView(message);
        }
    }

}
