/*
 * A presenter for noble VIP actions that sends JSON posts to the VIP endpoints and returns each
 * reply to the NobleView given at construction. Each action builds its own callback, URL and
 * parameters from HttpRequestHelper.buildParams, then posts. The view is stored in the inherited
 * field, and every callback casts it back to NobleView.
 */
package com.live.fox.common;

import com.live.fox.R;
import com.live.fox.data.entity.Noble;
import com.live.fox.data.entity.cp.UrlBuilder;
import com.live.fox.manager.UserManager;

import net.jalvovia.HttpRequestHelper;

import app.presenter.NobleListener;
import app.presenter.NobleView;

import java.util.HashMap;

public final class NoblePresenter extends NobleListener {
    public NoblePresenter(final NobleView view) {
        this.view = view;
    }

    /**
     * Posts the level id to the renew endpoint; on code 0 it shows a success tip and then
     * dismisses the view, otherwise it shows the server message.
     */
    @Override
    public void onLevel(int level) {
        JsonCallback<String> callback = new JsonCallback<String>() {
            @Override
            public void onSuccess(int code, String msg, String obj) {
                if (code == 0) {
                    ((NobleView) view).showToastTip(true, ((NobleView) view).getViewContext().getString(R.string.successFocus));
                    ((NobleView) view).onDismiss();
                } else {
                    ((NobleView) view).showToastTip(false, msg);
                }
            }
        };
        // UrlBuilder joins the path onto a new StringBuilder, and each request builds its URL this
        // way.
        String url = UrlBuilder.build(new StringBuilder(), "/live-recreation/vip/reNewVip");
        HashMap<String, Object> params = HttpRequestHelper.buildParams();
        params.put("levelId", level);
        // The reply comes back only through the callback, so the view is updated after the request
        // finishes, not when this returns.
        HttpRequestHelper.postJson("", url, params, callback);
    }

    /**
     * The status argument is sent as levelId to the upgrade endpoint; on success the view
     * refreshes before the tip is shown.
     */
    @Override
    public void onStatus(int status) {
        JsonCallback<String> callback = new JsonCallback<String>() {
            @Override
            public void onSuccess(int code, String msg, String obj) {
                if (code == 0) {
                    ((NobleView) view).onRefresh();
                    ((NobleView) view).showToastTip(true, ((NobleView) view).getViewContext().getString(R.string.successFocus));
                } else {
                    ((NobleView) view).showToastTip(false, msg);
                }
            }
        };
        String url = UrlBuilder.build(new StringBuilder(), "/live-recreation/vip/upVip");
        HashMap<String, Object> params = HttpRequestHelper.buildParams();
        params.put("levelId", status);
        HttpRequestHelper.postJson("", url, params, callback);
    }

    /**
     * Fetches the current user's VIP info by uid and hands it to onNobleSelected.
     */
    @Override
    public void onClear() {
        JsonCallback<Noble> callback = new JsonCallback<Noble>() {
            @Override
            public void onSuccess(int code, String msg, Noble obj) {
                // A null Noble is ignored, so a failed or empty reply gives no feedback; the code
                // is not checked here.
                if (obj != null)
                    ((NobleView) view).onNobleSelected(obj);
            }
        };
        String url = UrlBuilder.build(new StringBuilder(), "/center-client/sys/user/get/vip/info");
        HashMap<String, Object> params = HttpRequestHelper.buildParams();
        params.put("uid", UserManager.getInstance().getUser().getUid());
        HttpRequestHelper.postJson("", url, params, callback);
    }

    /**
     * Left empty, so requests still in flight can call the view after destruction.
     */
    @Override
    public void onDestroy() {

    }

    /**
     * Sends the user's hide settings from the given Noble; on code 0 the view reloads, otherwise
     * it shows the message.
     */
    @Override
    public void onNoble(Noble noble) {
        JsonCallback<String> callback = new JsonCallback<String>() {
            @Override
            public void onSuccess(int code, String msg, String str) {
                if (code == 0) {
                    ((NobleView) view).onLoad();
                } else {
                    ((NobleView) view).showToastTip(false, msg);
                }
            }
        };
        String url = UrlBuilder.build(new StringBuilder(), "/live-recreation/vip/hide");
        HashMap<String, Object> params = HttpRequestHelper.buildParams();
        params.put("uid", UserManager.getInstance().getUser().getUid());
        // Each of the five settings is read straight from the Noble, so a null noble throws before
        // any request is sent.
        params.put("type", noble.getType());
        params.put("group", noble.getGroup());
        params.put("chatHide", noble.getChatHide());
        params.put("rankHide", noble.getRankHide());
        params.put("roomHide", noble.getRoomHide());
        HttpRequestHelper.postJson("", url, params, callback);
    }
}
