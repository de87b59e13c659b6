package com.live.fox.ui.live;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.Player;
import com.live.fox.R;
import com.live.fox.data.entity.Anchor;
import com.live.fox.utils.ImageLoader;
import com.tencent.live2.V2TXLivePlayer;

import app.callback.DispatchListener;
import app.telephony.CallStateListener;
import app.dialog.DialogHelper;
import player.VideoPlayer;

/**
 * A live room's video: the subclass builds the player and plays a stream URL; this base shows the
 * loading view and the anchor's cover until the stream plays, and a tip that closes the room when it
 * cannot play.
 */
public abstract class LiveBaseFragment extends Fragment implements VideoPlayer {
    public ExoPlayer videoPlayer;
    public V2TXLivePlayer livePlayer;
    public Player.Listener playerListener;
    public PlayCallback playCallback;
    public Activity hostActivity;
    public View loadingView;
    public View coverView;
    public boolean started;
    public boolean playing;
    public boolean firstResume = true;

    /** Reports the player's events back to its fragment. */
    public static final class PlayCallback {
        public final LiveBaseFragment this$0;

        PlayCallback(LiveBaseFragment fragment) {
            this$0 = fragment;
        }
    }

    public abstract View inflateLayout(LayoutInflater inflater, ViewGroup container);

    public abstract void initPlayer();

    public abstract void playUrl(String url);

    public void bindViews(View view) {
        loadingView = view.findViewById(R.id.live_loading);
        coverView = view.findViewById(R.id.live_cover);
    }

    public void showError(int code) {
        showTip(getString(R.string.failRetry));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflateLayout(inflater, container);
        bindViews(view);
        hostActivity = requireActivity();
        playCallback = new PlayCallback(this);
        initPlayer();
        // A phone call pauses the player just built, and its end resumes it.
        CallStateListener.register(requireActivity());
        return view;
    }

    /** Plays the anchor's stream, showing its avatar as the cover until the video starts. */
    public void startPlay(Anchor anchor) {
        started = false;
        playing = true;
        loadingView.setVisibility(View.VISIBLE);
        coverView.setVisibility(View.VISIBLE);
        ImageLoader.loadBackground(requireContext(), anchor.getAvatar(), (android.widget.ImageView) coverView);
        playUrl(anchor.getPullStreamUrl());
    }

    public void onPlayStarted() {
        coverView.setVisibility(View.GONE);
    }

    /** A stream that cannot play: the tip's confirm button closes the room. */
    public void showTip(String tip) {
        if (!isAdded()) return;
        loadingView.setVisibility(View.GONE);
        DialogHelper.showDialog(requireActivity(), tip, null, new DispatchListener(this, this instanceof PlayLiveStopFragment ? 24 : 23));
    }

    @Override
    public void play() {
        if (videoPlayer != null) videoPlayer.play();
        else if (livePlayer != null) livePlayer.resumeAudio();
    }
}
