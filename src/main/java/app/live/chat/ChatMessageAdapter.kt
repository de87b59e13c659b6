/*
 * A RecyclerView adapter that shows live-room chat messages, each as one styled TextView whose
 * background depends on the message protocol and VIP flag. When a row is attached to the window,
 * the adapter reaches the room fragment's chat helper through the attach listener. It raises the
 * helper's trimmedCount to the highest attached position and refreshes the unread-count display.
 * setOnItemViewAttachedListener must be called with a LiveRoomListener2 for that bookkeeping to
 * run.
 */
package app.live.chat

import android.content.Context
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.live.fox.R
import com.live.fox.common.LiveRoomListener2
import com.live.fox.common.NewMessageCountListener
import live.kotlin.code.entity.ChatMessageEntity
import java.util.concurrent.CopyOnWriteArrayList

class ChatMessageAdapter(
    private val context: Context,
    private val messages: CopyOnWriteArrayList<ChatMessageEntity>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ChatMessageViewHolder) {
            // Stores the bind-time position on the row view, so it can become stale if items shift
            // without a rebind.
            holder.itemView.tag = position
            val tvMessage = holder.messageView
            // Without LinkMovementMethod, the ClickableSpans inside contextSpanned would not
            // receive taps.
            tvMessage.movementMethod = LinkMovementMethod.getInstance()
            val messageBean: ChatMessageEntity = messages[position]
            val scale = context.resources.displayMetrics.density
            // The shadow radius is 1dp and both offsets are 1/3dp; at density 3.0 that gives a 3px
            // radius with a 1px offset down and to the right.
            tvMessage.setShadowLayer(scale * 1, scale * 1 / 3, scale * 1 / 3, ContextCompat.getColor(context, R.color.black))
            // Protocols 5, 7 and 9 use a VIP or plain bubble, 26 and 226 use the bet background,
            // and any other protocol uses the darker default bubble.
            when (messageBean.protocol) {
                5, 7, 9 -> {
                    if (messageBean.isVip) {
                        tvMessage.setBackgroundResource(R.drawable.shape_gradual_purple_pink)
                    } else {
                        tvMessage.setBackgroundResource(R.drawable.shape_black_25_radius_10_aiai)
                    }
                }
                26, 226 -> {
                    tvMessage.setBackgroundResource(R.drawable.bg_cp_bets_aiai)
                }
                else -> {
                    tvMessage.setBackgroundResource(R.drawable.shape_black_36_radius_10_aiai)
                }
            }
            tvMessage.text = messageBean.contextSpanned
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView: View =
            LayoutInflater.from(context).inflate(R.layout.item_live_chat, parent, false)
        return ChatMessageViewHolder(itemView)
    }

    override fun getItemCount(): Int {
        return messages.size
    }


    internal class ChatMessageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val messageView: TextView = itemView.findViewById(R.id.tv_message)
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        // Does nothing until a listener is set, and the listener is cast to LiveRoomListener2, so
        // any other implementation throws ClassCastException here.
        listener?.run {
            val position = holder.adapterPosition

            val helper = (this as LiveRoomListener2).fragment.chatHelper

            // trimmedCount only ever increases here, tracking the furthest position that has been
            // attached.
            if (helper.trimmedCount < position) {
                helper.trimmedCount = position
            }

            val newMessageView = helper.newMessageView

            if (newMessageView == null || newMessageView.visibility != View.VISIBLE) {
                return@run
            }

            // Counts the messages after the furthest attached row; for example, 20 messages with
            // trimmedCount 14 gives 5 unread.
            val messageCount = helper.messages.size - (helper.trimmedCount + 1)

            // The hint is hidden at zero or below, but the count is still passed on to the unread
            // listener on the next line.
            if (messageCount <= 0) {
                newMessageView.visibility = View.GONE
            }
            helper.unreadListener?.let { (it as NewMessageCountListener).showNewMessageCount(messageCount) }
        }
    }

    /**
     * Stays null until setOnItemViewAttachedListener is called; onViewAttachedToWindow skips all
     * unread bookkeeping while it is null.
     */
    private var listener: OnItemViewAttachedListener? = null

    fun setOnItemViewAttachedListener(listener: OnItemViewAttachedListener) {
        this.listener = listener
    }

    interface OnItemViewAttachedListener
}
