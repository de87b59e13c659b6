/*
 * Provides a vertical linear layout manager that survives index errors during layout.
 */
package live.kotlin.code.help

import android.util.Log
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.live.fox.common.CommonApp

class WrapContentLinearLayout(context: CommonApp) : LinearLayoutManager(context) {
	override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
		try {
			super.onLayoutChildren(recycler, state)
		} catch (e: IndexOutOfBoundsException) {
			Log.e("CustomGridLayoutManager", "Exception: ${e.message}")
		}
	}
}
