/*
 * Builds the dialog from dialog_custom_chip: cancel dismisses, while confirm calls the shared
 * BindPhoneDialog callback and leaves closing to it.
 */
package com.live.fox.ui.usdthome.cp

import android.content.Context
import android.os.Bundle
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialog
import com.live.fox.R

/** Asks for the custom chip amount under [title]; confirm runs [confirmListener], which reads [input]. */
class CustomChipDialog(context: Context, private val title: String) : AppCompatDialog(context, R.style.basedialogstyle) {
    @JvmField
    var confirmListener: BindPhoneDialog.CpRoundCallback? = null
    /**
     * Assigned in onCreate, so reading it before the dialog is first shown throws
     * UninitializedPropertyAccessException.
     */
    lateinit var input: EditText

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_custom_chip)
        findViewById<TextView>(R.id.custom_chip_title)!!.text = title
        input = findViewById(R.id.custom_chip_input)!!
        findViewById<TextView>(R.id.custom_chip_cancel)!!.setOnClickListener { dismiss() }
        // With no listener set, the tap does nothing and the dialog stays open.
        findViewById<TextView>(R.id.custom_chip_confirm)!!.setOnClickListener { confirmListener?.OnListener() }
    }
}
