/*
 * Logs the live SDK's licence-load result code and reason, with no other action.
 */
package com.live.fox.common

import com.tencent.live2.V2TXLivePremier
import com.live.fox.utils.LogUtils2

class LicenceObserver: V2TXLivePremier.V2TXLivePremierObserver() {
    override fun onLicenceLoaded(result: Int, reason: String) {
        LogUtils2.info("onLicenceLoaded: result:$result, reason:$reason")
    }
}
