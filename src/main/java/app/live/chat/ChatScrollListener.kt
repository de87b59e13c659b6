/*
 * A scroll listener that updates the chat helper's state. Any drag or settle to idle clears the
 * helper's autoScrolling flag. When the list comes to rest at its end, it hides the helper's
 * new-message hint.
 */
package app.live.chat

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class ChatScrollListener(val owner: ChatMessageListHelper<*>) : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {

    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        when (newState) {
            RecyclerView.SCROLL_STATE_DRAGGING -> {
                owner.autoScrolling = false
            }
            RecyclerView.SCROLL_STATE_IDLE -> {

                owner.autoScrolling = false

                // The end test compares the visible window with the content size: with range 2000
                // and extent 800, an offset of 1200 reaches 2000 and counts as the bottom.
                val extent = recyclerView.computeVerticalScrollExtent()

                val offset = recyclerView.computeVerticalScrollOffset()

                val range = recyclerView.computeVerticalScrollRange()

                // Scrolled to the bottom: hide the new-message hint
                if (offset + extent >= range) {
                    owner.newMessageView?.visibility = View.GONE
                }
            }
        }
    }
}
