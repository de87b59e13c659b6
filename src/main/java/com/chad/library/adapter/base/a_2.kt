package com.chad.library.adapter.base

import android.app.AlertDialog
import android.view.View
import android.widget.TextView
import com.live.fox.R

/** A click whose job [kind] selects; the one kind callers use, 8, shows a notice's whole text. */
class a_2(
    @JvmField val kind: Int,
    @JvmField val notice: Any?,
    @JvmField val extra: Any?
) : View.OnClickListener {

    override fun onClick(v: View) {
        val notice = notice as TextView
        AlertDialog.Builder(notice.context)
            .setMessage(notice.text)
            .setPositiveButton(R.string.confirm, null)
            .show()
    }
}
