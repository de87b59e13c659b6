/*
 * Completes the profit screen refresh: on success it saves the returned user info and redraws the
 * balance, and when the request finishes it ends the pull-to-refresh animation.
 */
package com.live.fox.ui.mine.activity;

import com.live.fox.common.JsonCallback;
import com.live.fox.manager.UserManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public final class UserInfoRefreshCallback extends JsonCallback<String> {
    public final LiveProfitRefreshListener listener;
    public final SmartRefreshLayout layout;

    public UserInfoRefreshCallback(LiveProfitRefreshListener listener, SmartRefreshLayout layout) {
        this.listener = listener;
        this.layout = layout;
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // The refresh is ended here rather than in onSuccess, so it also ends when the server
        // returns a non-zero code.
        layout.finishRefresh();
    }

    @Override
    public void onSuccess(int code, String msg, String obj) {
        if (code == 0) {
            // The reply string is saved before refreshBalance runs.
            UserManager.getInstance().saveUserInfo(obj);
            listener.activity.refreshBalance();
        }
    }
}
