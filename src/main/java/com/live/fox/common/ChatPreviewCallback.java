/*
 * Handles the reply to a chat preview send. It logs the fragment's stored preview text, sets the
 * preview helper's send status to 2, and shows the server message as a toast for any non-zero
 * code.
 */
package com.live.fox.common;

import com.live.fox.utils.LogUtils2;
import com.live.fox.utils.ToastUtils;

public final class ChatPreviewCallback extends JsonCallback {
    public final LiveRoomFragment fragment;

    public ChatPreviewCallback(LiveRoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(int code, String msg, Object result) {
        String previewText = (String) result;
        LogUtils2.print("sendChatMsg：preview-->" + fragment.previewText);
        // This is set before the code is checked, so it holds on success and failure alike.
        fragment.chatPreviewHelper.setSendStatus(2);
        if (code == 2017) {
            ToastUtils.show(msg);
        } else if (code != 0) {
            ToastUtils.show(msg);
        }
    }
}
