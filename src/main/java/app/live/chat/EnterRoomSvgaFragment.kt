/*
 * Plays a queue of room-entrance SVGA animations, one audience at a time. enqueue adds a visitor
 * and starts playback if nothing is playing. playNext takes the head of the queue, finds its
 * animation file and hands it to SVGAParser with an EnterRoomSvgaCallback, which draws and starts
 * it. The view's progress callback then chains to the next visitor at 100%. The ready flag is the
 * shared state between these paths: it is true only when no animation is playing or pending.
 */
package app.live.chat

import android.os.Bundle
import android.text.TextPaint
import android.view.View
import app.gift.AdmissionManager
import app.svga.FinishCallback
import app.ui.dialog.ActionSheetFragment
import com.live.fox.R
import com.live.fox.data.entity.Audience
import com.opensource.svgaplayer.SVGADynamicEntity
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import java.io.BufferedInputStream
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.util.concurrent.LinkedBlockingQueue

class EnterRoomSvgaFragment : ActionSheetFragment(R.layout.fragment_enter_room_svga) {

    val audienceQueue = LinkedBlockingQueue<Audience>()
    /**
     * True means idle, so the next enqueue must start playback itself; false means a finish or
     * error callback will continue the chain.
     */
    var ready = true
    lateinit var svgaView: SVGAImageView
    val drawer = SVGADynamicEntity()
    val textPaint = TextPaint()

    override fun onDestroy() {
        super.onDestroy()
        // Clearing the queue stops any pending visitors from being played after the view is gone.
        audienceQueue.clear()
        svgaView.stopAnimation()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        svgaView = view.findViewById(R.id.live_control_user_svga_view)
        svgaView.setCallback(object : FinishCallback {
            override fun onProgress(percent: Double) {
                // Only full completion advances the queue; intermediate progress values are
                // ignored.
                if (percent == 1.0) {
                    if (!audienceQueue.isEmpty()) {
                        playNext()
                    } else {
                        ready = true
                    }
                }
            }
        })
    }

    fun enqueue(audience: Audience) {
        // Drops the oldest visitor once the queue holds 41 or more, so after the add below the
        // queue holds at most 41.
        if (audienceQueue.size > 40) {
            audienceQueue.poll()
        }

        // A uid already waiting is not added twice, but a visitor whose animation was already
        // polled can be queued again.
        val theSame = audienceQueue.find { it.uid == audience.uid }
        if (theSame == null) {
            audienceQueue.add(audience)
        }

        // Clearing ready before playNext stops a second enqueue from starting a parallel playback.
        if (ready) {
            ready = false
            playNext()
        }
    }

    fun playNext() {
        if (!isAdded) return

        val size = audienceQueue.size
        if (size == 0) {
            ready = true
            return
        }

        try {
            val audience = audienceQueue.poll()
            audience?.apply {
                val file = AdmissionManager.getInstance().getAnimationFile(audience)
                // If the file is missing, the FileNotFoundException handler below moves on to the
                // next visitor, recursing until a file opens or the queue is empty.
                val fileInputStream = BufferedInputStream(FileInputStream(file))
                // Checked again because requireActivity throws when the fragment is not attached.
                if (!isAdded) return
                val parser = SVGAParser(requireActivity())
                // The final true asks the parser to close the input stream when it finishes.
                parser.decodeFromInputStream(fileInputStream,
                        file.absolutePath, EnterRoomSvgaCallback(this@EnterRoomSvgaFragment, this),
                        true)
            }
        } catch (e: FileNotFoundException) {
            playNext()
            e.printStackTrace()
        }
    }

}
