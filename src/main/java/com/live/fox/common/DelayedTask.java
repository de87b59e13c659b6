/*
 * Runnable that carries out one deferred step on the live room fragment, chosen by action. 0 marks
 * that the delay has passed, 1 starts the video player if one exists, and any other value shows
 * the delayed view.
 */
package com.live.fox.common;

import android.view.View;

import player.VideoPlayer;

public final class DelayedTask implements Runnable {
    public final int action;
    public final LiveRoomFragment owner;

    public DelayedTask(LiveRoomFragment owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                this.owner.delayPassed = true;
                return;
            case 1:
                VideoPlayer videoPlayer = this.owner.playerHolder.player;
                if (videoPlayer != null) {
                    videoPlayer.play();
                    return;
                }
                return;
            default:
                this.owner.delayedView.setVisibility(View.VISIBLE);
                return;
        }
    }
}
