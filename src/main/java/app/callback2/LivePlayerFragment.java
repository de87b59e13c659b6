/*
 * Plays a live RTMP stream in a fragment through an ExoPlayer that is also stored in
 * AnchorLiveFlags.floatPlayer, so a floating window can keep using the same player. initPlayer
 * must run before playUrl, since playUrl uses videoPlayer without a null check. initPlayer
 * detaches the current listener from any previously shared player, builds a new player limited to
 * SD video, and sends playing and error events to the fragment that owns playCallback. The
 * lifecycle methods pause, resume and release the player depending on
 * AnchorLiveFlags.isFloatWindowOpen.
 */
package app.callback2;

import android.app.Activity;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ext.rtmp.RtmpDataSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.live.fox.R;
import com.live.fox.common.CommonApp;
import com.live.fox.ui.live.LiveBaseFragment;
import com.live.fox.ui.live.PlayLiveActivity;
import config.AnchorLiveFlags;

import java.lang.ref.WeakReference;

public class LivePlayerFragment extends LiveBaseFragment {

    public StyledPlayerView playerView;

    @Override
    public final void bindViews(View view) {
        super.bindViews(view);
        playerView = view.findViewById(R.id.live_play_video_view);
    }

    @Override
    public final View inflateLayout(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_video_store, container, false);
    }

    @Override
    public final void initPlayer() {
        // The existing shared player first loses the listener held in playerListener, so its
        // events stop reaching this fragment's callbacks.
        Player previousPlayer = AnchorLiveFlags.floatPlayer;
        if (previousPlayer != null) {
            if (playerListener != null) {
                previousPlayer.removeListener(playerListener);
            }
            AnchorLiveFlags.floatPlayer = null;
        }

        AdaptiveTrackSelection.Factory trackSelectionFactory = new AdaptiveTrackSelection.Factory();
        DefaultTrackSelector trackSelector = new DefaultTrackSelector(requireContext(), trackSelectionFactory);
        // setMaxVideoSizeSd keeps adaptive selection to standard-definition tracks, whatever
        // bandwidth the meter reports.
        trackSelector.setParameters(trackSelector.buildUponParameters().setMaxVideoSizeSd());
        ExoPlayer player = new ExoPlayer.Builder(requireContext())
                .setTrackSelector(trackSelector)
                .setBandwidthMeter(DefaultBandwidthMeter.getSingletonInstance(requireContext()))
                .build();

        videoPlayer = player;
        // The player is published globally so a floating window can take over this same instance.
        AnchorLiveFlags.floatPlayer = videoPlayer;
        playerView.setPlayer(videoPlayer);
        playerView.setShowBuffering(StyledPlayerView.SHOW_BUFFERING_ALWAYS);
        // No playback controls are shown, but the buffering indicator appears whenever the player
        // buffers.
        playerView.setUseController(false);
        playerListener = new Player.Listener() {
            @Override
            public void onIsPlayingChanged(boolean isPlaying) {
                // Only the change into the playing state is handled here; pausing or stopping
                // triggers nothing.
                if (isPlaying) {
                    LiveBaseFragment.PlayCallback callback = playCallback;
                    if (callback != null) {
                        // The callback's enclosing fragment is marked started, its loading view is
                        // hidden and the host activity is told. The cast assumes the host is a
                        // PlayLiveActivity.
                        LiveBaseFragment owner = callback.this$0;
                        owner.started = true;
                        owner.loadingView.setVisibility(View.GONE);
                        owner.onPlayStarted();
                        PlayLiveActivity activity = (PlayLiveActivity) owner.hostActivity;
                        if (activity.getLiveControl() != null) {
                            activity.getLiveControl().onPlayStateChanged(2, activity.roomData);
                        }
                    }
                }
            }

            @Override
            public void onPlayerError(PlaybackException error) {
                LiveBaseFragment.PlayCallback callback = playCallback;
                if (callback != null) {
                    // Errors reach the owning fragment's showError as their PlaybackException
                    // error code.
                    callback.this$0.showError(error.errorCode);
                }
            }
        };
        videoPlayer.addListener(playerListener);
    }

    @Override
    public final void playUrl(String url) {
        // RtmpDataSource reads the stream, and ProgressiveMediaSource treats it as a single
        // unsegmented source. setPlayWhenReady makes playback start as soon as enough is buffered.
        ProgressiveMediaSource livePosingVideoSource = new ProgressiveMediaSource.Factory(new RtmpDataSource.Factory())
                .createMediaSource(MediaItem.fromUri(Uri.parse(url)));
        videoPlayer.prepare(livePosingVideoSource);
        videoPlayer.setPlayWhenReady(true);
    }


    @Override
    public final void showError(int playError) {
        // Codes 2001 and 2002 show the network-delay tip, and 6002 and 6003 show the retry tip.
        // Any other code shows nothing.
        switch (playError) {
            case 2001:
            case 2002:
                showTip(getString(R.string.networkDelay));
                break;
            case 6002:
            case 6003:
                showTip(getString(R.string.failRetry));
                break;
        }
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public final void onPause() {
        super.onPause();
        // While the floating window is open, the player keeps running when this fragment pauses.
        if (AnchorLiveFlags.isFloatWindowOpen) {
        } else {
            if (videoPlayer != null && playing) {
                videoPlayer.pause();
                playing = true;
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (AnchorLiveFlags.isFloatWindowOpen) {
            WeakReference<Activity> topActivity = CommonApp.topActivity;
            CommonApp.instance.getFloatView().update(requireActivity(), false);
            // When the floating window is open on return, the cover view over the player is
            // hidden.
            coverView.setVisibility(View.GONE);
        }
        // On the first resume, playback starts here only if the floating window is open. Later
        // resumes restart the player only when playing is set.
        if (!firstResume) {
            if (videoPlayer != null && playing) {
                videoPlayer.play();
            }
        } else {
            if (AnchorLiveFlags.isFloatWindowOpen) {
                if (videoPlayer != null) {
                    videoPlayer.play();
                }
            }
            firstResume = false;
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        videoPlayer = null;
        // The shared reference is kept while the floating window is open, so that window keeps its
        // player.
        if (!AnchorLiveFlags.isFloatWindowOpen) {
            AnchorLiveFlags.floatPlayer = null;
        }
    }
}
