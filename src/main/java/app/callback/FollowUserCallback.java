/*
 * Handles a follow or unfollow response for one row of the search results. On code 0 it flips the
 * row's follow flag, moves its fan count by one and redraws only that row; otherwise it toasts the
 * server message.
 */
package app.callback;

import com.google.gson.Gson;
import com.live.fox.common.JsonCallback;
import com.live.fox.data.entity.User;
import com.live.fox.ui.SearchActivity;
import com.live.fox.utils.LogUtils2;

/**
 * 关注/取关用户请求回调。按 follow 状态翻转关注并调整粉丝数，然后刷新该项。
 */
public final class FollowUserCallback extends JsonCallback {

    public final SearchActivity activity;

    public final int position;

    public final User user;

    public FollowUserCallback(SearchActivity activity, int position, User user) {
        this.activity = activity;
        this.position = position;
        this.user = user;
    }

    @Override
    public void onSuccess(int code, String msg, Object data) {
        String response = (String) data;
        if (response != null) {
            LogUtils2.log(code + "," + msg + "," + new Gson().toJson(response));
        }
        // The fan count reads user.isFollow() after the row item's flag has been set, so its
        // direction follows what user reports at that moment.
        if (code == 0) {
            ((User) activity.adapter.getItem(position)).setFollow(!user.isFollow());
            ((User) activity.adapter.getItem(position)).setFans(user.isFollow() ? (user.getFans() + 1) : (user.getFans() - 1));
            activity.adapter.notifyItemChanged(position);
        } else {
            activity.showToastTip(false, msg);
        }
    }
}
