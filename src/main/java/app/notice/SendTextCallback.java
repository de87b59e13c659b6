/*
 * Records a text message once the server accepts it and returns its id. A Letter is built from the
 * current user, the other user and the sent content. It is saved along with the conversation
 * summary, appended to the adapter and scrolled into view; a failure only shows the server
 * message.
 */
package app.notice;

import com.google.gson.Gson;
import com.live.fox.common.JsonCallback;
import com.live.fox.data.entity.Letter;
import com.live.fox.ui.honelive.ChatActivity;
import com.live.fox.utils.LogUtils2;
import com.live.fox.utils.ToastUtils;

public final class SendTextCallback extends JsonCallback<Integer> {

    public final ChatActivity activity;

    /**
     * Kept so the letter can be built from the text after the reply arrives.
     */
    public final String content;

    public SendTextCallback(ChatActivity chatActivity, String content) {
        this.activity = chatActivity;
        this.content = content;
    }

    @Override // com.live.fox.common.JsonCallback
    public final void onSuccess(int code, String message, Integer data) {
        Integer num = (Integer) data;
        if (num != null) {
            LogUtils2.log(code + "," + message + "," + new Gson().toJson(num));
        }
        // A null id counts as a failure even with code 0.
        if (code != 0 || num == null) {
            ToastUtils.show(message);
            return;
        }
        int intValue = num.intValue();
        int mode = ChatActivity.mode;
        activity.getClass();
        Letter letter = new Letter();
        letter.setLetterId(intValue);
        letter.setSendUid(Long.parseLong("" + activity.currentUser.getUid()));
        letter.setOtherUid(Long.parseLong("" + activity.otherUser.getUid()));
        // Layout 1 marks the letter as the current user's own, the same rule RecallLetterCallback
        // applies when it reloads.
        letter.setLayout(1);
        letter.setAvatar(activity.currentUser.getAvatar());
        letter.setContent(this.content);
        letter.setNickname(activity.currentUser.getNickname());
        letter.setSex(activity.currentUser.getSex());
        letter.setType(2);
        letter.setUserLevel(activity.currentUser.getUserLevel());
        // The local time of the reply, not a server time.
        letter.setTimestamp(System.currentTimeMillis());
        LogUtils2.log(new Gson().toJson(letter));
        activity.databaseHelper.saveLetter(letter);
        activity.databaseHelper.saveConversation(activity.otherUser, activity.currentUser.getUid(), letter.getLetterId(), letter.getContent(), letter.getTimestamp(), true);
        activity.adapter.addData(letter);
        activity.recyclerView.scrollToPosition(activity.adapter.getItemCount() - 1);
    }
}
