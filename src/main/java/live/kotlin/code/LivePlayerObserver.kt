/*
 * An open base for Tencent live player callbacks. onVideoResolutionChanged and onSnapshotComplete
 * do nothing, and every other override here only forwards to the superclass. Of the callbacks
 * declared here, only onVideoPlaying and onError stay open for subclasses; the final ones keep
 * subclasses from reacting to loading, warnings, connection or rendered frames.
 */
package live.kotlin.code

import android.graphics.Bitmap
import android.os.Bundle
import com.tencent.live2.V2TXLiveDef
import com.tencent.live2.V2TXLivePlayer
import com.tencent.live2.V2TXLivePlayerObserver

open class LivePlayerObserver : V2TXLivePlayerObserver() {
    /**
     * The body is empty, so resolution changes are dropped, and subclasses cannot handle them
     * because the method is final.
     */
    final override fun onVideoResolutionChanged(
        player: V2TXLivePlayer,
        width: Int,
        height: Int
    ) {
    }

    final override fun onVideoLoading(player: V2TXLivePlayer?, reason: Bundle?) {
        super.onVideoLoading(player, reason)
    }

    override fun onVideoPlaying(player: V2TXLivePlayer?, firstPlay: Boolean, reason: Bundle?) {
        super.onVideoPlaying(player, firstPlay, reason)
    }

    final override fun onWarning(
        player: V2TXLivePlayer?,
        code: Int,
        warningMsg: String?,
        extraInfo: Bundle?
    ) {
        super.onWarning(player, code, warningMsg, extraInfo)
    }

    override fun onError(
        player: V2TXLivePlayer?,
        code: Int,
        errorMsg: String?,
        extraInfo: Bundle?
    ) {
        super.onError(player, code, errorMsg, extraInfo)
    }

    final override fun onConnected(player: V2TXLivePlayer?, extraInfo: Bundle?) {
        super.onConnected(player, extraInfo)
    }

    /**
     * This is final and only forwards, so subclasses cannot intercept rendered frames.
     */
    final override fun onRenderVideoFrame(
        player: V2TXLivePlayer,
        frame: V2TXLiveDef.V2TXLiveVideoFrame
    ) {
        super.onRenderVideoFrame(player, frame)
    }

    /**
     * Snapshot results are discarded; the Bitmap is neither stored nor passed on.
     */
    final override fun onSnapshotComplete(player: V2TXLivePlayer?, image: Bitmap?) {
    }
}
