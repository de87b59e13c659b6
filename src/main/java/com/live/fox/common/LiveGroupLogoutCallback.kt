/*
 * Clears the anchor preference store when the group logout request succeeds.
 */
package com.live.fox.common

import com.live.fox.manager.AppIMManager
import com.live.fox.utils.SpUtils

class LiveGroupLogoutCallback(private val groupId: String) : JsonCallback<String>() {
    override fun onSuccess(code: Int, msg: String, data: String?) {
        if (code == 0) {
            SpUtils.getInstance("liveforanchor").clear()
        }
        // The IM group logout runs whatever the response code.
        AppIMManager.ins().loginOutGroup(groupId)
    }
}
