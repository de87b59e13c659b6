/*
 * Handles the server's reply to clearing a chat. On code 0 it deletes the stored letters between
 * the other user and the current user, then posts MessageEvent(91) on the default EventBus.
 */
package app.notice;

import com.live.fox.common.JsonCallback;
import com.live.fox.data.entity.MessageEvent;
import com.live.fox.ui.honelive.ChatActivity;
import com.live.fox.utils.ToastUtils;

public final class ChatRefreshCallback extends JsonCallback<Integer> {

    public final ChatActivity activity;

    public ChatRefreshCallback(ChatActivity chatActivity) {
        this.activity = chatActivity;
    }

    @Override // com.live.fox.common.JsonCallback
    public final void onSuccess(int code, String message, Integer num) {
        if (code != 0) {
            // A failure only shows the server message; local data is kept.
            ToastUtils.show(message);
            return;
        }
        activity.databaseHelper.clearChat(activity.otherUser.getUid(), activity.currentUser.getUid());
        org.greenrobot.eventbus.EventBus.getDefault().post(new MessageEvent(91));
    }
}
