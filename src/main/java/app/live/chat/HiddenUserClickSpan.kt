/*
 * A clickable span for a hidden user's name in chat. It is drawn in fixed cyan without underline,
 * and a tap posts a MessageEvent with code 107 and the message's uid on the default EventBus, the
 * same event as the avatar and profile spans.
 */
package app.live.chat

import android.graphics.Color
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.live.fox.data.entity.MessageEvent
import live.kotlin.code.entity.ChatMessageEntity

class HiddenUserClickSpan(private val entity: ChatMessageEntity) : ClickableSpan() {
    override fun updateDrawState(ds: TextPaint) { // 覆写父类的updateDrawState方法,对字体的颜色及样式进行修改
        // Called first so the cyan color and the removed underline override the base link style.
        super.updateDrawState(ds)
        ds.color = Color.parseColor("#74EEFE")
        ds.isUnderlineText = false
    }

    override fun onClick(widget: View) {
        entity.chatHide
        org.greenrobot.eventbus.EventBus.getDefault().post(
                MessageEvent(
                        107,
                        entity.uid.toString()
                )
        )
    }

}
