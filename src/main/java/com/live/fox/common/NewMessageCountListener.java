/*
 * Writes the unread chat message count into the fragment's new-message view, as the localized
 * label followed by the number (for example, the label then "3"). The update is skipped when the
 * fragment is detached or has no activity.
 */
package com.live.fox.common;

import com.live.fox.R;

import app.live.chat.ChatMessageListHelper;
import live.kotlin.code.entity.ChatMessageEntity;

public final class NewMessageCountListener implements ChatMessageListHelper.UnreadListener<ChatMessageEntity> {
    public final LiveRoomFragment fragment;

    public NewMessageCountListener(LiveRoomFragment fragment) {
        this.fragment = fragment;
    }

    public void showNewMessageCount(int count) {
        if (fragment.getActivity() == null || !fragment.isAdded()) {
            return;
        }
        fragment.newMessageCountView.setText(CommonApp.instance.getApplicationContext().getString(R.string.numberNewMessage) + count);
    }
}
