/*
 * After the server confirms that a conversation was deleted, removes that conversation's rows from
 * the local chat database and reloads the message list. The conversation is read again from the
 * activity's letters list at the stored position, so that list must not shift between the request
 * and the reply. A non-zero code only shows the server message.
 */
package com.live.fox.ui.mine.activity;

import com.live.fox.common.JsonCallback;
import com.live.fox.utils.ToastUtils;

public final class DeleteLetterCallback extends JsonCallback<Integer> {
    public final MessageActivity.LetterItemListener owner;
    public final int position;

    public DeleteLetterCallback(MessageActivity.LetterItemListener owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onSuccess(int code, String msg, Integer obj) {
        if (code == 0) {
            long otherUid = owner.activity.letters.get(position).getOtherUid();
            MessageActivity activity = owner.activity;
            // Local rows are deleted only when both uids are positive, but the list is reloaded in
            // every success case.
            if (otherUid > 0 && activity.letters.get(position).getLoginUid() > 0) {
                activity.chatDb.openDatabase();
                activity.chatDb.database
                        .delete("chat_list", "otherUid=?", new String[]{String.valueOf(activity.letters.get(position).getOtherUid())});
                // This matches messages in both directions between the two users: the other user
                // as sender with the login user as other, or the other way round.
                activity.chatDb.database
                        .delete("chat",
                                "(sendUid=? and otherUid=?) or (otherUid=? and sendUid=?)",
                                new String[]{String.valueOf(activity.letters.get(position).getOtherUid()), String.valueOf(activity.letters.get(position).getLoginUid()), String.valueOf(activity.letters.get(position).getOtherUid()), String.valueOf(activity.letters.get(position).getLoginUid())});
                activity.chatDb.closeDatabase();
            }
            // The same list instance is cleared and then refilled with the database's letter list
            // for the current uid.
            activity.letters.clear();
            activity.letters.addAll(activity.chatDb.getLetterList(activity.user.getUid()));
            activity.adapter.notifyDataSetChanged();
        } else {
            ToastUtils.showShort(msg);
        }
    }
}
