package popup

import android.app.Dialog
import android.content.Context

/** A dialog whose cancel button tells [listener] before it closes (ClickDispatcher kind 2). */
open class PopupDialog(context: Context, @JvmField val listener: Listener) : Dialog(context) {
    fun interface Listener {
        fun onCancel()
    }
}
