/*
 * RecyclerView adapter that shows SelectModel entries as checkboxes, each ticked according to the
 * item's isSelect flag. A tap on a row only reports that row's position to onItemSelected. The
 * adapter does not change the selection itself, so the caller must call updateSelection with the
 * old and new positions to move the tick. setItems replaces the whole list and redraws every row.
 */
package live.kotlin.code.ui.thai_lottery

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import androidx.recyclerview.widget.RecyclerView
import com.live.fox.R
import live.kotlin.code.entity.SelectModel

class SelectMenuAdapter : RecyclerView.Adapter<SelectMenuAdapter.ItemViewHolder>() {

    val items = ArrayList<SelectModel>()

    /**
     * Stays null until a caller assigns it; while null, taps on rows do nothing.
     */
    var onItemSelected: ((Int) -> Unit)? = null

    fun setItems(values: List<SelectModel>) {
        items.clear()
        items.addAll(values)

        notifyDataSetChanged()
    }

    /**
     * Both positions must be valid indices into items, or an IndexOutOfBoundsException is thrown;
     * if they are equal, that row ends up selected. Only these two rows are redrawn.
     */
    fun updateSelection(
        prevPosition: Int,
        currentPosition: Int
    ) {
        items[prevPosition].isSelect = false
        items[currentPosition].isSelect = true

        notifyItemChanged(prevPosition)
        notifyItemChanged(currentPosition)
    }

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        items[position].also { item ->
            holder.rootView.findViewById<CheckBox>(R.id.thai_left_menu).also { checkBox ->
                checkBox.text = item.text
                checkBox.isChecked = item.isSelect
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        LayoutInflater.from(parent.context).inflate(
            R.layout.item_thai_left_menu,
            parent,
            false
        ).also {
            return ItemViewHolder(it)
        }
    }

    inner class ItemViewHolder(val rootView: View) : RecyclerView.ViewHolder(rootView) {
        init {
            // The listener is attached once per holder and reads the position at tap time, so a
            // recycled holder reports the row it currently shows.
            itemView.setOnClickListener(
                ItemClickListener(this)
            )
        }
    }

    inner class ItemClickListener(private val holder: ItemViewHolder) : View.OnClickListener {
        override fun onClick(v: View?) {
            // adapterPosition is passed on unchanged, including RecyclerView.NO_POSITION (-1) when
            // the holder is not bound to a row.
            onItemSelected?.invoke(holder.adapterPosition)
        }
    }
}
