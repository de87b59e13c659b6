/*
 * Reads config paths from the server and applies the first entry's licence URL and key to the live
 * SDK, then registers a LicenceObserver.
 */
package com.live.fox.common

import com.live.fox.data.entity.ConfigPathsBean
import com.live.fox.utils.AppContext
import com.tencent.live2.V2TXLivePremier

class LicenceConfigCallback: JsonCallback<List<ConfigPathsBean>>() {
    override fun onSuccess(code: Int, msg: String, data: List<ConfigPathsBean>?) {
        val list = data
        // A non-zero code, an empty list, or a blank URL or key each leave the licence unset.
        if (code != 0) return
        if (list == null || list.isEmpty()) {
            return
        }
        if (list[0].licenceUrl.isNullOrBlank()) {
            return
        }
        if (list[0].licenceKey.isNullOrBlank()) {
            return
        }
        // Apply the live SDK licence from the first config entry
        val licenseUrl = list[0].licenceUrl
        val licenseKey = list[0].licenceKey
        V2TXLivePremier.setLicence(
            AppContext.getContext(),
            licenseUrl,
            licenseKey
        )
        V2TXLivePremier.setObserver(LicenceObserver())
    }
}
