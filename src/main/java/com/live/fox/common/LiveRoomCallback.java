/*
 * Action result listener that holds the live room fragment passed to its constructor.
 */
package com.live.fox.common;

import player.ActionResultHost;

public final class LiveRoomCallback implements ActionResultHost.ActionResultListener {
    public final LiveRoomFragment owner;

    public LiveRoomCallback(LiveRoomFragment owner) {
        this.owner = owner;
    }
}
