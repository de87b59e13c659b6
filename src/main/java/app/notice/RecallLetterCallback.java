/*
 * Applies a confirmed message recall to the local chat. On code 0 it deletes the letter at
 * position from the "chat" table, and it rewrites the conversation preview in "chat_list" when
 * that letter was the last one shown. It then reloads all letters from the database, resets their
 * layouts and redraws the list at its end.
 */
package app.notice;

import android.content.ContentValues;

import db.DatabaseHelper;

import com.live.fox.common.JsonCallback;
import com.live.fox.data.entity.Letter;
import com.live.fox.ui.honelive.ChatActivity;
import com.live.fox.utils.ToastUtils;

import java.util.ArrayList;

public final class RecallLetterCallback extends JsonCallback<Integer> {

    public final ChatActivity activity;

    /**
     * Index into activity.letters, fixed when the request is made; the list has to be unchanged
     * until the reply arrives.
     */
    public final int position;

    public RecallLetterCallback(ChatActivity chatActivity, int position) {
        this.activity = chatActivity;
        this.position = position;
    }

    @Override // com.live.fox.common.JsonCallback
    public final void onSuccess(int code, String message, Integer num) {
        if (code != 0) {
            ToastUtils.show(message);
            return;
        }
        DatabaseHelper databaseHelper = activity.databaseHelper;
        ArrayList arrayList = activity.letters;
        int index = this.position;
        long otherUid = ((Letter) arrayList.get(index)).getOtherUid();
        long sendUid = ((Letter) arrayList.get(index)).getSendUid();
        long letterId = ((Letter) arrayList.get(index)).getLetterId();
        // With 5 items, position 4 is the last one.
        boolean isLast = index == activity.adapter.getItemCount() - 1;
        boolean isSentByMe = ((Letter) arrayList.get(index)).getSendUid() == activity.currentUser.getUid().longValue();
        databaseHelper.openDatabase();
        databaseHelper.database.delete("chat", "letterId=? and otherUid=? and sendUid=?", new String[]{String.valueOf(letterId), String.valueOf(otherUid), String.valueOf(sendUid)});
        if (isLast) {
            // The preview row is keyed by the other party's uid: otherUid when the current user
            // sent the letter, sendUid otherwise.
            String[] strArr = isSentByMe ? new String[]{String.valueOf(otherUid)} : new String[]{String.valueOf(sendUid)};
            ContentValues contentValues = new ContentValues();
            contentValues.put("content", "Bạn đã thu hồi một tin nhắn");
            databaseHelper.database.update("chat_list", contentValues, "otherUid=?", strArr);
        }
        databaseHelper.closeDatabase();
        // The list is refilled in place rather than replaced.
        arrayList.clear();
        arrayList.addAll(activity.databaseHelper.getLetters(activity.otherUser.getUid().longValue(), activity.currentUser.getUid().longValue()));
        for (int i = 0; i < arrayList.size(); i++) {
            ((Letter) arrayList.get(i)).setLayout(((Letter) arrayList.get(i)).getSendUid() == activity.currentUser.getUid().longValue() ? 1 : 0);
        }
        activity.adapter.notifyDataSetChanged();
        activity.recyclerView.scrollToPosition(activity.adapter.getItemCount() - 1);
    }
}
