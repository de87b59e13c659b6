package live.kotlin.code.widget.recycerview

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** A list whose rows expand and collapse; its rows are held by ExpandableHolders. */
abstract class ExpandableAdapter<VH : ExpandableAdapter.ExpandableHolder> : RecyclerView.Adapter<VH>() {
    open class ExpandableHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
