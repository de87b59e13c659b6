package app.live.chat

import android.graphics.Color
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.live.fox.data.entity.MessageEvent
import live.kotlin.code.entity.ChatMessageEntity
import org.greenrobot.eventbus.EventBus

/** The name of a member who followed the anchor: a tap opens the member's card (event 107). */
class FocusUserClickSpan(private val entity: ChatMessageEntity) : ClickableSpan() {
    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        ds.color = Color.parseColor("#74EEFE")
        ds.isUnderlineText = false
    }

    override fun onClick(widget: View) {
        EventBus.getDefault().post(MessageEvent(107, entity.uid.toString()))
    }
}
