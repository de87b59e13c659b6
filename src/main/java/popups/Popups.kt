package popups

import android.app.Dialog
import android.content.Context

/** A popup whose confirm button runs [onConfirm] before it closes (ViewClickRouter kind 24). */
open class ConfirmPopup(context: Context, @JvmField val onConfirm: (() -> Unit)?) : Dialog(context)

/** A popup closed by its button (ViewClickRouter kind 25). */
open class SimplePopup(context: Context) : Dialog(context)

/** A message popup closed by its button (ViewClickRouter kind 26). */
open class MessagePopup(context: Context) : Dialog(context)
