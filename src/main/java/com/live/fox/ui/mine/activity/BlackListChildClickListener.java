/*
 * Handles a click on a child view of a blacklist row. It takes that row's user from the activity's
 * adapter and posts its uid as targetId, with isReject false, to the reject endpoint.
 * BlackListRemoveCallback gets the activity and the clicked position, so it can act on the same
 * row once the server answers.
 */
package com.live.fox.ui.mine.activity;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.live.fox.data.entity.User;
import com.live.fox.data.entity.cp.UrlBuilder;

import net.jalvovia.HttpRequestHelper;

import java.util.HashMap;

/** The remove button of a row: the user leaves the blacklist. */
public final class BlackListChildClickListener implements OnItemChildClickListener {
    public final BlackLIstActivity activity;

    public BlackListChildClickListener(BlackLIstActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // position is the adapter position of the clicked row; the same number goes to the
        // callback below.
        User user = activity.adapter.getItem(position);
        HashMap<String, Object> params = HttpRequestHelper.buildParams();
        params.put("targetId", user.getUid());
        params.put("isReject", false);
        HttpRequestHelper.postJson("", UrlBuilder.build(new StringBuilder(), "/center-client/sys/user/reject"),
                params, new BlackListRemoveCallback(activity, position));
    }
}
