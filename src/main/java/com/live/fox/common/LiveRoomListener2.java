/*
 * Holds the live room fragment for use as the chat adapter's item-attached listener; it declares
 * no methods of its own.
 */
package com.live.fox.common;

import app.live.chat.ChatMessageAdapter;

public final class LiveRoomListener2 implements ChatMessageAdapter.OnItemViewAttachedListener {
    public final LiveRoomFragment fragment;

    public LiveRoomListener2(LiveRoomFragment fragment) {
        this.fragment = fragment;
    }
}
