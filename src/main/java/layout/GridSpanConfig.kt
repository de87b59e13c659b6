package layout

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/** A grid of spanCount columns for a bound RecyclerView. */
class GridSpanConfig(private val context: Context?, private val spanCount: Int) {
    fun configure(recyclerView: RecyclerView) {
        recyclerView.layoutManager = GridLayoutManager(context ?: recyclerView.context, spanCount)
    }
}
