package live.kotlin.code.entity

import live.kotlin.code.ui.liveroom.LiveMessageModel

/** A live-room chat message with what the chat list works out for showing it. */
class ChatMessageEntity : LiveMessageModel() {
    var isVip = false
    @Transient
    var contextSpanned: CharSequence? = null
}
