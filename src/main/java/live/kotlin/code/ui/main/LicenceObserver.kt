/*
 * Observer for the live SDK licence load that only logs the result code and reason at info level.
 */
package live.kotlin.code.ui.main

import com.live.fox.utils.LogUtils2
import com.tencent.live2.V2TXLivePremier

class LicenceObserver : V2TXLivePremier.V2TXLivePremierObserver() {
    override fun onLicenceLoaded(result: Int, reason: String) {
        LogUtils2.info("onLicenceLoaded: result:$result, reason:$reason")
    }
}
