/*
 * Counts down ten seconds in one-second ticks on the fragment's countdown view, then hides the
 * view.
 */
package com.live.fox.common

import android.os.CountDownTimer
import android.text.Html
import android.text.Spanned
import android.view.View
import com.live.fox.R

class DelayCountDownTimer(private val fragment: LiveRoomFragment): CountDownTimer(10000, 1000) {
    override fun onTick(millisUntilFinished: Long) {
        // Ticks that arrive after the fragment is detached are ignored.
        if (!fragment.isAdded) return
        // Whole seconds come from integer division, so 7400 ms left shows 7s.
        val text: Spanned = Html.fromHtml(fragment.getString(R.string.djs) + "<font color='#EB4A81'>" + millisUntilFinished / 1000 + "s</font>")
        fragment.countdownView.text = text
    }
    override fun onFinish() {
        if (!fragment.isAdded) return
        fragment.countdownView.visibility = View.GONE
    }
}
