/*
 * A clickable span for a name tied to an optional FunctionItem. It is drawn in the item's
 * colorRes, or in white when there is no item, without underline. A tap posts a MessageEvent with
 * code 106 and the message's uid on the default EventBus.
 */
package app.live.chat

import android.graphics.Color
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.live.fox.data.entity.FunctionItem
import com.live.fox.data.entity.MessageEvent
import live.kotlin.code.entity.ChatMessageEntity

class FunctionNameSpan(
        private val entity: ChatMessageEntity,
        private val function: FunctionItem?
) : ClickableSpan() {
    override fun updateDrawState(ds: TextPaint) { // 覆写父类的updateDrawState方法,对字体的颜色及样式进行修改
        super.updateDrawState(ds)
        if (function == null) {
            ds.color = Color.parseColor("#ffffff")
        } else {
            // colorRes must be a string Color.parseColor accepts, such as "#RRGGBB" or
            // "#AARRGGBB"; otherwise parseColor throws IllegalArgumentException while drawing.
            ds.color = Color.parseColor(function.colorRes)
        }
        ds.isUnderlineText = false
    }

    override fun onClick(widget: View) {
        // Uses code 106, unlike the cyan name spans, which post 107.
        org.greenrobot.eventbus.EventBus.getDefault().post(
                MessageEvent(
                        106,
                        entity.uid.toString()
                )
        )
    }
}
