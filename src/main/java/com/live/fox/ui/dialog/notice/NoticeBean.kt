package com.live.fox.ui.dialog.notice

import java.io.Serializable

/** The app's start-up notices, and whether to offer the first-deposit dialog (firstRecharge 1). */
class NoticeBean(val configAppNoticeList: List<Notice>? = null, val firstRecharge: Int = 0) : Serializable {
    /** One notice: a title over HTML content. */
    class Notice(val title: String? = null, val content: String? = null) : Serializable
}
