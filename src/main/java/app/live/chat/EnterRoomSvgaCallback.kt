/*
 * The completion handler for parsing one entrance SVGA animation. It fills the fragment's shared
 * dynamic entity with a greeting text under the key "content" and an avatar under the key
 * "avatar", then plays the animation once in the fragment's SVGAImageView. If parsing fails, it
 * asks the fragment to play the next queued audience, so the queue keeps moving.
 */
package app.live.chat

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.text.Layout
import android.text.SpannableStringBuilder
import android.text.StaticLayout
import android.text.TextUtils
import com.live.fox.R
import com.live.fox.data.entity.Audience
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity

class EnterRoomSvgaCallback(
        private val fragment: EnterRoomSvgaFragment,
        private val audience: Audience
) : SVGAParser.ParseCompletion {

    override fun onComplete(videoItem: SVGAVideoEntity) {
        // getString and resources need an attached fragment, so a late parse result after detach
        // is dropped.
        if (!fragment.isAdded) return

        // The drawer is shared by every animation, so the previous visitor's text and avatar must
        // be cleared before new ones are set.
        fragment.drawer.clearDynamicObjects()

        fragment.textPaint.color = Color.WHITE
        fragment.textPaint.textSize = 28f
        // Only roomHide 0 shows the real nickname; any other value shows the mysterious-man
        // string.
        val userName = when (audience.roomHide) {
            0 -> audience.nickname
            else -> fragment.getString(R.string.mysteriousMan)
        }
        val message = "$userName ${fragment.getString(R.string.player_come_to_live_room)}"
        val spannableString = SpannableStringBuilder(message)
        // The layout width is 10px, so words wrap according to that width.
        val staticLayout = StaticLayout(spannableString, 0,
                spannableString.length, fragment.textPaint, 10, Layout.Alignment.ALIGN_NORMAL, 1.0f,
                0.0f, false)

        // The key must match a text layer name inside the SVGA file, or the text is not drawn.
        fragment.drawer.setDynamicText(staticLayout, "content")

        val bitmap: Bitmap
        // Only roomHide 1 gets the hidden-user bitmap; other values use the avatar path below.
        if (audience.roomHide == 1) {
            //隐身用户
            bitmap = BitmapFactory.decodeResource(fragment.resources, R.drawable.ic_shenmi)
            fragment.drawer.setDynamicImage(bitmap, "avatar")
        } else {
            if (TextUtils.isEmpty(audience.avatar)) {
                bitmap = BitmapFactory.decodeResource(fragment.resources, R.drawable.img_default)
                fragment.drawer.setDynamicImage(bitmap, "avatar")
            } else {
                // Avatar URLs that start with the first host are rewritten to the second host, and
                // the rest of the path is kept.
                val url: String = if (audience.avatar.startsWith("http://oss.avatar-source.example")) {
                    audience.avatar.replace("http://oss.avatar-source.example", "http://avatar-mirror.example")
                } else {
                    audience.avatar
                }
                if (url.isNotEmpty()) {
                    fragment.drawer.setDynamicImage(url, "avatar")
                }
            }
        }
        // Both the parsed video and the dynamic texts and images are needed to build the drawable
        // that setImageDrawable shows.
        val dSVGADrawable = SVGADrawable(videoItem, fragment.drawer)
        fragment.svgaView.setImageDrawable(dSVGADrawable)
        fragment.svgaView.startAnimation()
        fragment.svgaView.setLoops(1)
    }

    override fun onError() {
        // A failed parse skips this audience, so a broken file does not stall the queue.
        fragment.playNext()
    }
}
