/*
 * Handles the anchor live list response for AnchorLiveFragment: it hides the loading view, then
 * shows the list or an empty state with a message.
 */
package app.liverecord;

import android.view.View;

import com.live.fox.R;
import com.live.fox.common.JsonCallback;
import com.live.fox.data.entity.AnchorLiveBean;

import java.util.List;

public final class AnchorLiveCallback extends JsonCallback<List<AnchorLiveBean>> {
	public final AnchorLiveFragment fragment;

	public AnchorLiveCallback(AnchorLiveFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(int code, String msg, List<AnchorLiveBean> revenue) {
		if (fragment.loadingView != null) {
			fragment.loadingView.setVisibility(View.GONE);
		}
		// Code 0 is success, but a null or empty list still gets the empty-data text; any other
		// code shows the server's msg.
		if (code == 0) {
			if (revenue == null || revenue.size() == 0) {
				fragment.showEmpty(fragment.getString(R.string.empty_data));
			} else {
				fragment.showContent();
				fragment.adapter.setNewData(revenue);
			}
		} else {
			fragment.showEmpty(msg);
		}
	}
}
