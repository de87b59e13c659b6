/*
 * Plays one short sound resource at a time on the music stream through a single shared
 * MediaPlayer. Starting a sound first releases any previous player, and completion or an error
 * releases the finished one. All failures are silently ignored.
 */
package util

import android.media.AudioManager
import android.media.MediaPlayer
import com.live.fox.utils.AppContext

object SoundPlayer {
    @JvmField
    var player: MediaPlayer? = null

    @JvmStatic
    fun play(resId: Int) {
        try {
            if (player != null) {
                try { player!!.release() } catch (e: Exception) { }
                player = null
            }
            // create returns null when it fails, which leaves player null so the null-safe calls
            // below are skipped.
            player = MediaPlayer.create(AppContext.getContext().applicationContext, resId)
            player?.setAudioStreamType(AudioManager.STREAM_MUSIC)
            // The identity check clears the field only if it still points at this player, so a
            // late callback from an older player cannot drop a newer one.
            player?.setOnCompletionListener { done -> done.release(); if (player === done) player = null }
            player?.setOnErrorListener { failed, _, _ -> failed.release(); if (player === failed) player = null; true }
            player?.start()
        } catch (e: Exception) {
            // 忽略音效播放错误
        }
    }
}
