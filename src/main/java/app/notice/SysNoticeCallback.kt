/*
 * Handles the system-notice list response for SysNoticeActivity. Loading is hidden first on every
 * response. On code 0 the notices are appended to the activity's list, or an empty view is shown
 * if none came back. Other codes are only logged. It uses the activity's letters, adapter and
 * recyclerView directly, so these must already be set up when the response arrives.
 */
package app.notice

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.live.fox.R
import com.live.fox.data.entity.Letter as SysNoticeBean
import com.live.fox.common.JsonCallback
import com.live.fox.ui.honelive.SysNoticeActivity
import com.live.fox.utils.LogUtils2
import com.live.fox.utils.SpUtils
import util.GsonHolder

class SysNoticeCallback(private val activity: SysNoticeActivity) : JsonCallback<MutableList<SysNoticeBean>>() {
    override fun onSuccess(code: Int, msg: String, data: MutableList<SysNoticeBean>?) {
        activity.hideLoading()
        if (code == 0) {
            if (data != null && data.isNotEmpty()) {
                activity.letters.addAll(data)
                // The adapter gets the whole accumulated list, not only this response's items.
                activity.adapter!!.setNewData(activity.letters)

                // Only this response's items are cached as JSON in the "gfsjnotice" store under
                // "data", where the activity reads them back.
                SpUtils.getInstance("gfsjnotice").put("data", GsonHolder.gson.toJson(data))
            } else {
                val parent = activity.recyclerView!!.parent as ViewGroup
                val emptyview: View = LayoutInflater.from(activity).inflate(R.layout.view_empty, parent, false)
                activity.adapter!!.setEmptyView(emptyview)
            }
        } else {
            LogUtils2.logError("系统通知获取失败: $msg")
        }
    }
}
