/*
 * A clickable span for a profile name in chat text. It is styled cyan without underline, and a tap
 * posts a MessageEvent with code 107 and the message's uid as a string on the default EventBus.
 */
package app.live.chat

import android.graphics.Color
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.live.fox.data.entity.MessageEvent
import live.kotlin.code.entity.ChatMessageEntity

class ProfileClickSpan(private val entity: ChatMessageEntity) : ClickableSpan() {
    override fun updateDrawState(ds: TextPaint) { // 覆写父类的updateDrawState方法,对字体的颜色及样式进行修改
        // The base class applies the link color and an underline, so the overrides must follow
        // this call.
        super.updateDrawState(ds)
        ds.color = Color.parseColor("#74EEFE")
        ds.isUnderlineText = false
    }

    override fun onClick(widget: View) {
        org.greenrobot.eventbus.EventBus.getDefault().post(
                MessageEvent(
                        107,
                        entity.uid.toString()
                )
        )
    }

}
