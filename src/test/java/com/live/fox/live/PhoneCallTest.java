/*
 * Checks how a live room reacts to the phone's call state. A signed-in user enters a room, then
 * Robolectric's shadow telephony manager is set to ringing and back to idle, and the room's
 * ExoPlayer must stop and restart playback in turn.
 */
package com.live.fox.live;

import static com.live.fox.AppHost.waitFor;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.google.android.exoplayer2.ExoPlayer;
import com.live.fox.AppHost;
import com.live.fox.ui.live.PlayLiveActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTelephonyManager;

@RunWith(RobolectricTestRunner.class)
public class PhoneCallTest {

    /** A ringing call pauses the room's player; the call's end plays it again. */
    @Test
    public void aCallPausesTheRoomsPlayerAndItsEndResumesIt() throws Exception {
        AppHost.signIn("0912345678", "123456");
        PlayLiveActivity room = LiveSession.enterRoom(200002);
        ExoPlayer player = room.playerFragment.videoPlayer;
        // Playback is asserted before the call starts, so a later false play-when-ready can only
        // come from the ringing state.
        assertTrue(player.getPlayWhenReady());
        ShadowTelephonyManager phone = shadowOf((TelephonyManager) room.getSystemService(Context.TELEPHONY_SERVICE));

        phone.setCallState(TelephonyManager.CALL_STATE_RINGING);
        // The condition is polled instead of read once, so the room can react some time after the
        // state change is delivered.
        assertTrue(waitFor(() -> !player.getPlayWhenReady()));
        phone.setCallState(TelephonyManager.CALL_STATE_IDLE);
        assertTrue(waitFor(player::getPlayWhenReady));
    }
}
