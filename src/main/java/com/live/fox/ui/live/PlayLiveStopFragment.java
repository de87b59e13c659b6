/*
 * Plays a live room's stream through a V2TXLivePlayerImpl. initPlayer builds the player, publishes
 * it in AnchorLiveFlags.livePlayer and attaches an observer; playUrl starts a stream; the observer
 * hides the loading view and cover once video plays, or hands the error code to showError.
 * onDestroy stops the player and clears the shared reference.
 */
package com.live.fox.ui.live;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.live.fox.R;
import com.tencent.live2.V2TXLivePlayer;
import com.tencent.live2.impl.V2TXLivePlayerImpl;

import config.AnchorLiveFlags;
import live.kotlin.code.LivePlayerObserver;

/** The live room's video through the LiteAV player, used when PlayerSettings.useVideoPlayer is off. */
public class PlayLiveStopFragment extends LiveBaseFragment {
    @Override
    public View inflateLayout(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_video_store, container, false);
    }

    @Override
    public void initPlayer() {
        V2TXLivePlayerImpl player = new V2TXLivePlayerImpl(requireContext());
        // The player is also stored in a static flag, so code outside this fragment can reach the
        // running player; onDestroy clears it.
        AnchorLiveFlags.livePlayer = player;
        livePlayer = player;
        player.setObserver(new LivePlayerObserver() {
            @Override
            public void onVideoPlaying(V2TXLivePlayer p, boolean firstPlay, Bundle reason) {
                // started records that video frames arrived; startPlay in the base class sets it
                // back to false for each new stream.
                started = true;
                loadingView.setVisibility(View.GONE);
                onPlayStarted();
            }

            @Override
            public void onError(V2TXLivePlayer p, int code, String errorMsg, Bundle extraInfo) {
                showError(code);
            }
        });
    }

    @Override
    public void playUrl(String url) {
        livePlayer.startPlay(url);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        livePlayer.stopPlay();
        // The shared reference is cleared only while it still points at this player, so a player
        // that another fragment stored there later is kept.
        if (AnchorLiveFlags.livePlayer == livePlayer) AnchorLiveFlags.livePlayer = null;
    }
}
