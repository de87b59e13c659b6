package live.kotlin.code.help

import android.content.Context
import android.util.Log
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/** A one-column grid that logs and swallows the IndexOutOfBoundsException of a layout racing a data change. */
class WrapContentGridLayoutManager(context: Context) : GridLayoutManager(context, 1) {
    override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
        try {
            super.onLayoutChildren(recycler, state)
        } catch (e: IndexOutOfBoundsException) {
            Log.e("WrapContentGrid", "Exception: ${e.message}")
        }
    }
}
