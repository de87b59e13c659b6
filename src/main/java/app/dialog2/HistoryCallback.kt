/*
 * Handles one page of lottery history for a LotteryResultDialog. It first stops the refresh or
 * load-more animation, even on failure. On a non-zero code it shows the message. Otherwise it
 * replaces the adapter's rows (refresh) or appends them (load-more), and then advances the
 * dialog's page.
 */
package app.dialog2

import com.live.fox.common.JsonCallback
import com.live.fox.data.entity.LsResult
import com.live.fox.utils.ToastUtils

class HistoryCallback(
    private val isRefresh: Boolean,
    private val dialog: LotteryResultDialog
) : JsonCallback<List<LsResult>>() {

    override fun onSuccess(code: Int, msg: String?, data: List<LsResult>?) {
        val serverList = data as List<LsResult>?
        if (isRefresh) {
            dialog.refreshLayout?.finishRefresh()
        } else {
            dialog.refreshLayout?.finishLoadMore()
        }
        if (code != 0) {
            ToastUtils.show(msg)
            return
        }
        serverList?.let {
            val adapter = dialog.adapter
            val allData = adapter.items
            val oldSize = allData.size
            if (isRefresh) {
                allData.clear()
            }
            allData.addAll(it)
            if (isRefresh) {
                adapter.notifyDataSetChanged()
            } else {
                // Only the appended range is announced, starting at the old size; e.g. 20 rows
                // plus 10 new gives positions 20–29.
                adapter.notifyItemRangeInserted(oldSize, it.size)
            }
        }
        // This is reached on code 0 even when data is null, but not on an error code.
        dialog.page++
    }
}
