/*
 * On pull-to-refresh of the live profit screen, reloads both child fragments and fetches the
 * user's info from the server again. UserInfoRefreshCallback finishes the refresh indicator when
 * the request completes, and on success it also stores the user info and updates the balance.
 */
package com.live.fox.ui.mine.activity;

import com.live.fox.data.entity.cp.UrlBuilder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import app.dispatch.WithdrawFragment;
import app.dispatch.WithdrawRecordFragment;
import net.jalvovia.HttpRequestHelper;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/*
 * 刷新
 */
public final class LiveProfitRefreshListener implements OnRefreshListener {

    public final LiveProfitActivity activity;

    public LiveProfitRefreshListener(LiveProfitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(SmartRefreshLayout refreshLayout) {
        // fragments[0] must be a WithdrawRecordFragment and fragments[1] a WithdrawFragment. Any
        // other order throws ClassCastException.
        WithdrawRecordFragment withdrawRecordFragment = (WithdrawRecordFragment) activity.fragments[0];
        withdrawRecordFragment.reload();
        WithdrawFragment billRecordFragment = (WithdrawFragment) activity.fragments[1];
        billRecordFragment.loadFamilyList(true);
        // The callback holds this listener so it can reach the activity, and holds the layout so
        // it can end the refresh.
        UserInfoRefreshCallback callback = new UserInfoRefreshCallback(this, refreshLayout);
        String url = UrlBuilder.buildUrl(new StringBuilder(), "/center-client/sys/user/get/info");
        HttpRequestHelper.postJson("", url, HttpRequestHelper.buildParams(), callback);
    }
}
