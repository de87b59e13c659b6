/*
 * Fills the search result list from a user search response.
 */
package app.callback;

import com.google.gson.Gson;
import com.live.fox.R;
import com.live.fox.common.JsonCallback;
import com.live.fox.data.entity.User;
import com.live.fox.ui.SearchActivity;
import com.live.fox.utils.LogUtils2;

import java.util.List;

/**
 * 搜索用户请求回调。
 */
public final class SearchUserCallback extends JsonCallback<List<User>> {

    public final SearchActivity activity;

    public SearchUserCallback(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int code, String msg, List<User> response) {
        if (response != null) {
            LogUtils2.log(code + "," + msg + "," + new Gson().toJson(response));
        }
        // Loading hides before any branch runs. Code 0 with a null or empty list shows the
        // noSuchUser empty state, and a non-empty list replaces the adapter data. Any other code
        // shows the server message as the empty state.
        activity.hideLoading();
        if (code == 0) {
            if (response == null || response.size() == 0) {
                activity.showEmpty(activity.getString(R.string.noSuchUser));
            } else {
                activity.showContent();
                activity.adapter.setNewData(response);
            }
        } else {
            activity.showEmpty(msg);
        }
    }
}
