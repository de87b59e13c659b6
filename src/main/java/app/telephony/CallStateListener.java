/*
 * Pauses the app's video player while a phone call rings or is active, and resumes it when the
 * line goes idle. register picks the platform path. On API 31 and up, a TelephonyCallback is held
 * in a static field. On older versions, the listener is stored in CommonApp.sharedConfig and
 * registered with listen. AppClientFlags.useExoPlayer decides which player is wrapped, and it also
 * decides which branch handles each call state. Players are held through weak references, so a
 * call event after a player is gone does nothing.
 */
package app.telephony;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.telephony.PhoneStateListener;
import android.telephony.ServiceState;
import android.telephony.TelephonyCallback;
import android.telephony.TelephonyManager;

import androidx.fragment.app.FragmentActivity;

import config.AnchorLiveFlags;

import config.AppClientFlags;

import com.google.android.exoplayer2.ExoPlayer;
import com.live.fox.common.CommonApp;
import com.tencent.live2.V2TXLivePlayer;
import com.tencent.live2.impl.V2TXLivePlayerImpl;

import java.lang.ref.WeakReference;
import java.util.concurrent.Executor;

public final class CallStateListener extends PhoneStateListener {
    /**
     * Only one of the two player references is set, depending on the constructor used. The other
     * stays null.
     */
    public WeakReference<V2TXLivePlayer> livePlayerRef;

    public static final int FLAG_NONE = 0;
    public WeakReference<ExoPlayer> exoPlayerRef;

    /** Held here because the telephony service keeps only a weak reference to it. */
    public static CallStateCallback callStateCallback;

    public static final class CallStateCallback extends TelephonyCallback implements TelephonyCallback.CallStateListener {
        private final app.telephony.CallStateListener listener;

        CallStateCallback(app.telephony.CallStateListener listener) {
            this.listener = listener;
        }

        @Override
        public void onCallStateChanged(int state) {
            listener.onCallStateChanged(state, null);
        }
    }

    public CallStateListener(ExoPlayer exoPlayer) {
        super();
        // Holding the player weakly means the listener does not keep a released player alive.
        this.exoPlayerRef = new WeakReference(exoPlayer);
    }

    public CallStateListener(V2TXLivePlayerImpl livePlayer) {
        super();
        this.livePlayerRef = new WeakReference(livePlayer);
    }

    public static void register(FragmentActivity fragmentActivity) {
        try {
            TelephonyManager telephonyManagerService = (TelephonyManager) fragmentActivity.getSystemService(Context.TELEPHONY_SERVICE);
            // On API 31 and up, registration goes through registerTelephonyCallback with the main
            // executor; the callback hands call states to a CallStateListener for the same player.
            if (Build.VERSION.SDK_INT >= 31) {
                Executor mainExecutor = fragmentActivity.getMainExecutor();
                WeakReference<Activity> currentActivity = CommonApp.topActivity;
                callStateCallback = new CallStateCallback(AppClientFlags.useExoPlayer
                        ? new CallStateListener(AnchorLiveFlags.floatPlayer) : new CallStateListener(AnchorLiveFlags.livePlayer));
                telephonyManagerService.registerTelephonyCallback(mainExecutor, callStateCallback);
            } else {
                if (AppClientFlags.useExoPlayer) {
                    // The listener goes in a static field, so the same object that was passed to
                    // listen stays reachable.
                    CommonApp.sharedConfig = new CallStateListener(AnchorLiveFlags.floatPlayer);
                } else {
                    CommonApp.sharedConfig = new CallStateListener(AnchorLiveFlags.livePlayer);
                }
                telephonyManagerService.listen(CommonApp.sharedConfig, PhoneStateListener.LISTEN_CALL_STATE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onCallStateChanged(int i, String str) {
        super.onCallStateChanged(i, str);
        // This flag must have the same value it had at registration. Only the reference for that
        // player type was filled in.
        if (AppClientFlags.useExoPlayer) {
            ExoPlayer exoPlayer = this.exoPlayerRef.get();
            // With ExoPlayer, the whole player is paused during a ringing or active call and
            // played again when idle. Other states are ignored.
            if (i == TelephonyManager.CALL_STATE_IDLE) {
                if (exoPlayer != null) {
                    exoPlayer.play();
                    return;
                }
                return;
            } else if (i == TelephonyManager.CALL_STATE_OFFHOOK || i == TelephonyManager.CALL_STATE_RINGING) {
                if (exoPlayer != null) {
                    exoPlayer.pause();
                    return;
                }
                return;
            } else {
                return;
            }
        }
        V2TXLivePlayer v2TXLivePlayer = livePlayerRef.get();
        // With the live player, only the audio is paused and resumed, and the stream itself keeps
        // running.
        if (i == TelephonyManager.CALL_STATE_IDLE) {
            if (v2TXLivePlayer != null) {
                v2TXLivePlayer.resumeAudio();
                return;
            }
            return;
        } else if (i == TelephonyManager.CALL_STATE_OFFHOOK || i == TelephonyManager.CALL_STATE_RINGING) {
            if (v2TXLivePlayer != null) {
                v2TXLivePlayer.pauseAudio();
                return;
            }
            return;
        } else {
            return;
        }

    }

    @Override
    public final void onServiceStateChanged(ServiceState serviceState) {
        super.onServiceStateChanged(serviceState);
    }

}
