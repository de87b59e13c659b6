/*
 * Completes the sending of a private letter. On a successful reply that carries the new letter id,
 * it builds a Letter from the logged-in user's profile. It stores the letter and the conversation
 * summary through DatabaseHelper, appends the letter to the chat's list and scrolls to it. A
 * nonzero code or a missing id shows the server message instead.
 */
package app.dialog;

import db.DatabaseHelper;

import com.live.fox.common.JsonCallback;
import com.live.fox.data.entity.Letter;
import com.live.fox.utils.LogUtils2;
import com.live.fox.utils.ToastUtils;

public final class SendLetterCallback extends JsonCallback<Integer> {
    public final LetterDialogFragment chat;
    public final String content;

    public SendLetterCallback(LetterDialogFragment chat, String content){
        this.chat = chat;
        this.content = content;
    }

    @Override
    public final void onSuccess(int code, String msg, Integer tData)
    {
        if (tData != null)
            LogUtils2.log(code + "," + msg + "," + tData);
        // Both conditions are required, so a zero code with a null id still falls through to the
        // toast branch.
        if (code == 0 && tData != null) {
            int letterId = tData;
            LetterDialogFragment chat = this.chat;

            Letter letter = new Letter();
            letter.setLetterId(letterId);
            // Each uid is turned into a string and then parsed, so whatever type getUid returns
            // ends up stored as a long.
            letter.setSendUid(Long.parseLong(chat.loginUser.getUid() + ""));
            letter.setOtherUid(Long.parseLong(chat.otherUser.getUid() + ""));
            letter.setType(1);
            letter.setAvatar(chat.loginUser.getAvatar());
            letter.setContent(content);
            letter.setLayout(1);
            letter.setNickname(chat.loginUser.getNickname());
            letter.setSex(chat.loginUser.getSex());
            letter.setUserLevel(chat.loginUser.getUserLevel());
            // The timestamp is the local clock at the moment the reply arrives.
            letter.setTimestamp(System.currentTimeMillis());
            DatabaseHelper helper = DatabaseHelper.getInstance();
            helper.saveLetter(letter);
            // The conversation is saved under the other user with the current user's uid, and this
            // letter's id, content and time become its latest entry.
            helper.saveConversation(chat.otherUser, chat.loginUser.getUid(), letter.getLetterId(), letter.getContent(), letter.getTimestamp(), true);
            chat.letters.add(letter);

            // The adapter already holds this list (setNewData of the same list does nothing), so it
            // is told the list changed, then the view scrolls to the newly added last item.
            chat.chatAdapter.notifyDataSetChanged();
            chat.letterList.scrollToPosition(chat.letters.size() - 1);
        } else {
            ToastUtils.show(msg);
        }
    }
}
