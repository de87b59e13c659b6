/*
 * Applies the server reply to a follow or unfollow tap in the fans list: on code 0 the item's
 * follow flag is flipped and the list is redrawn, otherwise the message is shown as a failure
 * toast.
 */
package com.live.fox.ui.mine.activity;

import com.google.gson.Gson;
import com.live.fox.common.JsonCallback;
import com.live.fox.data.entity.Follow;
import com.live.fox.utils.LogUtils2;

public final class FollowToggleCallback extends JsonCallback<String> {

    public final MyFansActivity activity;
    public final int position;
    public final Follow follow;

    public FollowToggleCallback(MyFansActivity activity, int position, Follow follow) {
        this.activity = activity;
        this.position = position;
        this.follow = follow;
    }

    @Override
    public void onSuccess(int code, String msg, String obj) {
        if (null != obj) {
            LogUtils2.log(code + "," + msg + "," + new Gson().toJson(obj));
        }
        if (code == 0) {
            // The new value is the opposite of the Follow object captured when the request was
            // made, and it is written into the item now at position.
            activity.fansAdapter.getItem(position).setFollow(!follow.isFollow());
            activity.fansAdapter.notifyDataSetChanged();
        } else {
            activity.showToastTip(false, msg);
        }
    }
}
