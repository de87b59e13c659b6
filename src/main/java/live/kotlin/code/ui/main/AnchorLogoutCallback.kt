/*
 * Handles the anchor logout reply: a zero code clears the "liveforanchor" preferences, and the IM
 * group given at construction is left whatever the code.
 */
package live.kotlin.code.ui.main

import com.live.fox.common.JsonCallback
import com.live.fox.manager.AppIMManager
import com.live.fox.utils.SpUtils

class AnchorLogoutCallback(private val groupId: String) : JsonCallback<String>() {
    override fun onSuccess(code: Int, msg: String, data: String?) {
        if (code == 0) {
            SpUtils.getInstance("liveforanchor").clear()
        }
        AppIMManager.ins().loginOutGroup(groupId)
    }
}
