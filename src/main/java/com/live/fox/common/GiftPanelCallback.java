/*
 * Gift panel listener that holds the live room fragment passed to its constructor.
 */
package com.live.fox.common;

import com.live.fox.ui.view.GiftPanelView;

public final class GiftPanelCallback implements GiftPanelView.GiftPanelListener {

    public final LiveRoomFragment owner;

    public GiftPanelCallback(final LiveRoomFragment owner) {
        this.owner = owner;
    }
}
