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
        LiveRoomFragment activity = fragment;
        // Skips the update once the fragment is detached.
        if (activity.getActivity() == null || !activity.isAdded()) {
            return;
        }
        // The count is appended with no separator, e.g. label followed directly by "5".
        activity.newMessageCountView.setText(CommonApp.instance.getApplicationContext().getString(R.string.numberNewMessage) + count);
    }
}
