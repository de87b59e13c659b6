package com.live.fox.common

import android.view.View

/** Owns the hint shown over the share list; its toolbar holder hides it (ClickDispatcher kind 11). */
open class WithdrawShareAdapter(@JvmField val hintView: View) {
    class ToolbarHolder(@JvmField val owner: WithdrawShareAdapter)
}
