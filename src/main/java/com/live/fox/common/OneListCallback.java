/*
 * Opens a web game full-screen from a server reply. On code 0 it reads a url from the JSON
 * payload, wraps it in a WebGame and starts GameFullWebViewActivity from the live-room fragment's
 * activity. Any other code, or a payload that is not valid JSON, shows a toast instead.
 */
package com.live.fox.common;

import androidx.annotation.NonNull;

import com.live.fox.ui.game.GameFullWebViewActivity;
import com.live.fox.utils.LogUtils2;
import com.live.fox.utils.ToastUtils;

import live.kotlin.code.entity.WebGame;

import org.json.JSONException;
import org.json.JSONObject;

public final class OneListCallback extends JsonCallback<String> {
    public final LiveRoomFragment fragment;

    public OneListCallback(@NonNull LiveRoomFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(int code, final String msg, String obj) {
        if (code == 0) {
            try {
                JSONObject jsonObj = new JSONObject(obj);
                // optString yields an empty string when "url" is missing, so the activity can
                // still start with an empty URL.
                String url = jsonObj.optString("url");
                LogUtils2.debug("url: " + url);
                WebGame game = new WebGame(7, url, "");
                // requireActivity throws once the fragment is detached, so the launch is skipped
                // if the fragment was removed while the request ran.
                if (fragment.isAdded()) {
                    GameFullWebViewActivity.start(fragment.requireActivity(), game);
                }
            } catch (JSONException e) {
                ToastUtils.showShort(e.getMessage());
            }
        } else {
            ToastUtils.showShort(msg);
        }
    }
}
