/*
 * Renders every notice of the argument as one HTML text with a close button, each notice's title
 * in bold above its content and blank lines between notices.
 */
package com.live.fox.ui.dialog.notice

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.text.HtmlCompat
import app.clicks.ViewClickRouter
import com.live.fox.R
import com.live.fox.common.DismissibleDialogFragment

/** The app notices of the "DATA" argument (a NoticeBean), each title over its HTML text. */
class NoticeDialog : DismissibleDialogFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.dialog_notice, container, false)
        // Missing arguments, a missing bean or a null list all end as an empty list, which gives a
        // blank text.
        val notices = (arguments?.getSerializable("DATA") as NoticeBean?)?.configAppNoticeList.orEmpty()
        // Two notices (A, x) and (B, y) become "<b>A</b><br>x<br><br><b>B</b><br>y". A null title
        // or content counts as empty.
        val html = notices.joinToString("<br><br>") { "<b>${it.title.orEmpty()}</b><br>${it.content.orEmpty()}" }
        view.findViewById<TextView>(R.id.notice_dialog_content)!!.text =
            HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY)
        view.findViewById<View>(R.id.notice_dialog_close)!!.setOnClickListener(ViewClickRouter(this, 14))
        return view
    }
}
