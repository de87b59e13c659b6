/*
 * Shows one row per entry of items, but every row gets the same service_online text regardless of
 * its entry. A tap on a row reports the row's adapter position through onItemClick, which the
 * owner assigns.
 */
package live.kotlin.code

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.live.fox.R

class CustomerAdapter(val items: List<String>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    // region 回调接口
    var onItemClick: ((position: Int) -> Unit)? = null
    // endregion

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_customer, parent, false)
        return ItemViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever returns ItemViewHolder.
        val itemHolder = holder as ItemViewHolder
        itemHolder.text.text = itemHolder.text.context.getString(R.string.service_online)
    }

    inner class ItemViewHolder(view: View) : RecyclerView.ViewHolder(view), View.OnClickListener {
        val text: TextView = view.findViewById(R.id.item_customer_text)

        init {
            itemView.setOnClickListener(this)
        }

        override fun onClick(v: View?) {
            // 通过接口回调点击事件
            onItemClick?.invoke(bindingAdapterPosition)
        }
    }
}
