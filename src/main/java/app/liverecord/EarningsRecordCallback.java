/*
 * Applies an earnings record response to EarningsRecordFragment, either as a fresh first page
 * (refresh) or as an appended page. It fills the totals header, replaces or extends the adapter
 * data and drives the refresh layout's refresh, load-more and no-more-data states.
 */
package app.liverecord;

import android.view.View;

import com.live.fox.R;
import com.live.fox.common.JsonCallback;
import com.live.fox.data.entity.ZbjlBean;

import format.MoneyFormatter;

public final class EarningsRecordCallback extends JsonCallback<ZbjlBean> {

	public final EarningsRecordFragment fragment;
	public final boolean refresh;

	public EarningsRecordCallback(EarningsRecordFragment fragment, boolean refresh) {
		this.fragment = fragment;
		this.refresh = refresh;
	}

	@Override
	public void onSuccess(int code, String msg, ZbjlBean bean) {
		if (fragment.loadingView != null) {
			fragment.loadingView.setVisibility(View.GONE);
		}
		if (code == 0) {
			// A successful but null body resets the header to zeros as well as showing the empty
			// state.
			if (bean == null) {
				fragment.showEmpty(fragment.getString(R.string.empty_data));
				fragment.totalTimeText.setText(String.format(fragment.getString(R.string.total_live_time), "0"));
				fragment.moneyText.setText("0");
				fragment.giftText.setText("0");
				fragment.cpText.setText("0");
			} else {
				fragment.totalTimeText.setText(String.format(fragment.getString(R.string.total_live_time), bean.getHeartTime()));
				fragment.moneyText.setText(MoneyFormatter.format(bean.getToTalffml()));
				fragment.giftText.setText(MoneyFormatter.format(bean.getToTalMl()));
				fragment.cpText.setText(MoneyFormatter.format(bean.getToTalcpStatement()));
				// A missing row list returns early, so the page-size check below is skipped.
				if (bean.getJsons() == null) {
					if (refresh) {
						fragment.showEmpty(fragment.getString(R.string.empty_data));
					} else {
						fragment.refreshLayout.finishLoadMore();
					}
					return;
				}
				if (refresh) {
					if (bean.getJsons().size() == 0) {
						fragment.showEmpty(fragment.getString(R.string.empty_data));
					} else {
						fragment.refreshLayout.finishRefresh();
						fragment.refreshLayout.setEnableLoadMore(true);
						fragment.showContent();
						fragment.adapter.setNewData(bean.getJsons());
					}
				} else {
					fragment.refreshLayout.finishLoadMore();
					fragment.adapter.addData(bean.getJsons());
				}
				// A page under 10 rows is taken as the last; e.g. 7 rows, or 0 on a refresh, turn
				// load-more off with no more data.
				if (bean.getJsons().size() < 10) {//没有更多
					fragment.refreshLayout.finishLoadMoreWithNoMoreData();
				}
			}
		} else {
			// Errors on a refresh show the server message; on a load-more only the spinner stops
			// and page goes back one.
			if (refresh) {
				fragment.showEmpty(msg);
			} else {
				fragment.refreshLayout.finishLoadMore();
				fragment.page--;
			}
		}
	}
}
