package com.chad.library.adapter.base

import android.app.AlertDialog
import android.view.View
import android.widget.TextView
import com.live.fox.R

/** A click whose job [a] selects; the one kind callers use, 8, shows a notice's whole text. */
class a_2(
    @JvmField val a: Int,
    @JvmField val b: Any?,
    @JvmField val c: Any?
) : View.OnClickListener {

    override fun onClick(v: View) {
        val notice = b as TextView
        AlertDialog.Builder(notice.context)
            .setMessage(notice.text)
            .setPositiveButton(R.string.confirm, null)
            .show()
    }
}
