package util

import android.media.AudioManager
import android.media.MediaPlayer
import app.AppContextHolder

object SoundPlayer {
    @JvmField
    var player: MediaPlayer? = null

    @JvmStatic
    fun play(resId: Int) {
        try {
            // The previous player is released first, so only one sound plays at a time and its
            // native resources are freed.
            if (player != null) {
                try { player!!.release() } catch (e: Exception) { }
                player = null
            }
            // MediaPlayer.create returns null on failure, hence the safe calls below.
            player = MediaPlayer.create(AppContextHolder.getContext().applicationContext, resId)
            player?.setAudioStreamType(AudioManager.STREAM_MUSIC)
            player?.setOnCompletionListener(BetActivityBridge(null))
            player?.setOnErrorListener(PlaybackErrorListener(null))
            player?.start()
        } catch (e: Exception) {
            // 忽略音效播放错误
        }
    }
}
