/*
 * Registers each ItemLayout's type and layout when built. For each bound row it then gives the
 * item its position and the list size, binds it, wires its click views and lets an optional
 * ItemBinder finish the row. bindAdapter is the entry point: it reuses an adapter already on the
 * RecyclerView or creates one, then pushes the listeners, binder and data on each call.
 */
package live.kotlin.code.widget.recycerview

import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.RecyclerView
import app.adapter.BaseMultiItem
import app.adapter.ItemBinder
import app.adapter.ItemLayout
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.live.fox.BR

/**
 * Shows BaseMultiItems, each with the layout of its item type, bound through the "item" variable;
 * the views an item names in getClickViewIds report to the child click listener.
 */
class MultiRecyclerViewAdapter(layouts: List<ItemLayout>, private val owner: LifecycleOwner?) :
    BaseMultiItemQuickAdapter<BaseMultiItem, BaseDataBindingHolder<ViewDataBinding>>() {
    var binder: ItemBinder<BaseMultiItem>? = null

    init {
        layouts.forEach { addItemType(it.type, it.layout) }
    }

    override fun convert(holder: BaseDataBindingHolder<ViewDataBinding>, item: BaseMultiItem) {
        // Position and size are passed before the variable is bound, so the item has them when the
        // layout reads it.
        item.setPosition(holder.layoutPosition, data.size)
        holder.dataBinding?.apply {
            lifecycleOwner = owner
            setVariable(BR.item, item)
            executePendingBindings()
        }
        item.getClickViewIds()?.forEach { id ->
            holder.itemView.findViewById<android.view.View>(id)?.setOnClickListener {
                // The position is read at click time, so a row that has moved since binding
                // reports where it is now.
                getOnItemChildClickListener()?.onItemChildClick(this, it, holder.layoutPosition)
            }
        }
        binder?.convert(holder, item)
    }

    companion object {
        /** Gives recyclerView this adapter (once) and shows the current value of data. */
        @JvmStatic
        fun bindAdapter(
            recyclerView: RecyclerView,
            layouts: List<ItemLayout>?,
            owner: LifecycleOwner?,
            itemClick: OnItemClickListener?,
            data: LiveData<out List<BaseMultiItem>?>?,
            childClick: OnItemChildClickListener?,
            binder: ItemBinder<BaseMultiItem>?
        ) {
            // Without layouts nothing happens, and any adapter already set keeps its data.
            if (layouts == null) return
            // A reused adapter keeps the layouts and owner it was built with; later arguments for
            // them are ignored.
            val adapter = recyclerView.adapter as? MultiRecyclerViewAdapter
                ?: MultiRecyclerViewAdapter(layouts, owner).also { recyclerView.adapter = it }
            adapter.setOnItemClickListener(itemClick)
            adapter.setOnItemChildClickListener(childClick)
            adapter.binder = binder
            // Only the current value is shown and nothing observes the LiveData, so later values
            // appear only when bindAdapter runs again.
            adapter.setList(data?.value)
        }
    }
}
