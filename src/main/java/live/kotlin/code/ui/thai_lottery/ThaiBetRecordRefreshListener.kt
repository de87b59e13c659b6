/*
 * Pull-to-refresh listener for ThaiBetRecordActivity that reloads the record list; it also
 * implements FilterDialogListener but overrides none of its members.
 */
package live.kotlin.code.ui.thai_lottery

import com.scwang.smartrefresh.layout.SmartRefreshLayout
import app.dialog.FilterDialogFragment.FilterDialogListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

class ThaiBetRecordRefreshListener(
    val activity: ThaiBetRecordActivity
) : FilterDialogListener,
    OnRefreshListener {

    /**
     * Uses the same refreshList(true) call that a date-range pick makes.
     */
    override fun onRefresh(layout: SmartRefreshLayout) {
        activity.refreshList(true)
    }
}
