/*
 * Handles the config-paths reply by passing a licence URL and key to the Tencent live SDK and
 * attaching a LicenceObserver to report the load.
 */
package live.kotlin.code.ui.main

import com.live.fox.common.CommonApp
import com.live.fox.common.JsonCallback
import com.live.fox.data.entity.ConfigPathsBean
import com.tencent.live2.V2TXLivePremier

class LicenceConfigCallback : JsonCallback<List<ConfigPathsBean>>() {
    override fun onSuccess(code: Int, msg: String, data: List<ConfigPathsBean>?) {
        val lists: List<ConfigPathsBean>? = data
        if (code == 0) {
            // Only the first list entry is used; a nonzero code, empty list, or blank URL or key
            // skips licensing entirely.
            if (!lists.isNullOrEmpty() && !lists[0].licenceUrl.isNullOrBlank() && !lists[0].licenceKey.isNullOrBlank()) {
                V2TXLivePremier.setLicence(CommonApp.instance, lists[0].licenceUrl, lists[0].licenceKey)
                V2TXLivePremier.setObserver(LicenceObserver())
            }
        }
    }
}
