/*
 * Handles the user's car list. A non-zero code shows the server's message. A null or empty list
 * shows the empty view with noList and leaves the adapter's earlier rows in place. Any other list
 * replaces the adapter's data.
 */
package com.live.fox.ui.mine.activity;

import com.live.fox.R;
import com.live.fox.common.JsonCallback;
import com.live.fox.data.entity.Gift;

import java.util.List;

/** The user's cars, into the list; none shows the empty view. */
public final class PropCallback extends JsonCallback<List<Gift>> {
    public final MyPronActivity activity;

    public PropCallback(MyPronActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int code, String msg, List<Gift> data) {
        if (code != 0) {
            activity.showToastTip(false, msg);
        } else if (data == null || data.isEmpty()) {
            activity.showEmptyView(activity.getString(R.string.noList));
        } else {
            activity.propAdapter.setNewData(data);
        }
    }
}
