/*
 * Builds a two-button dialog from dialog_bind_phone with the basedialogstyle theme. Cancel
 * dismisses; confirm only calls the listener.
 */
package com.live.fox.ui.usdthome.cp

import android.content.Context
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialog
import com.live.fox.R

/** Asks to confirm [message] under [title]; confirm runs [confirmListener], which closes the dialog itself. */
class BindPhoneDialog(context: Context, private val title: String, private val message: String?) :
    AppCompatDialog(context, R.style.basedialogstyle) {

    /**
     * A single-method fun interface, so Kotlin callers can pass a lambda; CustomChipDialog uses it
     * too.
     */
    fun interface CpRoundCallback {
        fun OnListener()
    }

    @JvmField
    var confirmListener: CpRoundCallback? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_bind_phone)
        // The !! throws if the layout lacks this id.
        findViewById<TextView>(R.id.bind_phone_title)!!.text = title
        findViewById<TextView>(R.id.bind_phone_message)!!.text = message
        findViewById<TextView>(R.id.bind_phone_cancel)!!.setOnClickListener { dismiss() }
        // With no listener set, the tap does nothing and the dialog stays open.
        findViewById<TextView>(R.id.bind_phone_confirm)!!.setOnClickListener { confirmListener?.OnListener() }
    }
}
