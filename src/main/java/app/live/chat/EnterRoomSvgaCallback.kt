package app.live.chat

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Handler
import android.text.Layout
import android.text.SpannableStringBuilder
import android.text.StaticLayout
import android.text.TextUtils
import com.live.fox.R
import com.live.fox.data.entity.Audience
import com.opensource.svgaplayer.d_2
import com.opensource.svgaplayer.e_2
import com.opensource.svgaplayer.j_2
import com.opensource.svgaplayer.t_2

/**
 * Parse callback for one audience: fills the shared drawer with the entrance text and avatar, then
 * shows the animation.
 */
class EnterRoomSvgaCallback(
        private val fragment: EnterRoomSvgaFragment,
        private val audience: Audience
) : j_2.c_2 {

    override fun b(videoItem: t_2) {
        if (!fragment.isAdded) return

        // Empties every drawer collection so nothing from the previous entrant carries over.
        fragment.drawer.k = true
        fragment.drawer.a.clear()
        fragment.drawer.b.clear()
        fragment.drawer.c.clear()
        fragment.drawer.d.clear()
        fragment.drawer.e.clear()
        fragment.drawer.f.clear()
        fragment.drawer.g.clear()
        fragment.drawer.i.clear()
        fragment.drawer.h.clear()
        fragment.drawer.j.clear()

        fragment.textPaint.color = Color.WHITE
        fragment.textPaint.textSize = 28f
        // roomHide 0 shows the nickname; any other value shows the mysterious-man string.
        val userName = when (audience.roomHide) {
            0 -> audience.nickname
            else -> fragment.getString(R.string.mysteriousMan)
        }
        val message = "$userName ${fragment.getString(R.string.player_come_to_live_room)}"
        val spannableString = SpannableStringBuilder(message)
        val staticLayout = StaticLayout(spannableString, 10,
                spannableString.length, fragment.textPaint, 10, Layout.Alignment.ALIGN_NORMAL, 1.0f,
                0.0f, false)

        fragment.drawer.apply {
            k = true
            // The animation's "content" key receives the entrance text.
            e["content"] = staticLayout
        }

        val bitmap: Bitmap
        // Only roomHide 1 gets the hidden-user image; other non-zero values still load the real
        // avatar.
        if (audience.roomHide == 1) {
            //隐身用户
            bitmap = BitmapFactory.decodeResource(fragment.resources, R.drawable.ic_shenmi)
            fragment.drawer.apply {
                b["avatar"] = bitmap
            }
        } else {
            if (TextUtils.isEmpty(audience.avatar)) {
                bitmap = BitmapFactory.decodeResource(fragment.resources, R.drawable.img_default)
                fragment.drawer.apply {
                    b["avatar"] = bitmap
                }
            } else {
                // Avatars on one host are rewritten to another host before loading.
                val url: String = if (audience.avatar.startsWith("http://oss.avatar-source.example")) {
                    audience.avatar.replace("http://oss.avatar-source.example", "http://avatar-mirror.example")
                } else {
                    audience.avatar
                }
                if (url.isNotEmpty()) {
                    // Handler() binds to the calling thread's looper; it is handed to the
                    // background avatar load.
                    val handler = Handler()
                    j_2.d.execute(e_2(fragment.drawer, url, handler))
                }
            }
        }
        val dSVGADrawable = d_2(videoItem, fragment.drawer)
        fragment.svgaView.setImageDrawable(dSVGADrawable)
        fragment.svgaView.e()
        fragment.svgaView.f(1)
    }

    /**
     * Moves on to the next queued audience.
     */
    override fun a() {
        fragment.playNext()
    }
}
