/*
 * Logs each failed Adjust event through LogUtils2 with the failure's text. Nothing is retried or
 * shown to the user.
 */
package tracking

import com.adjust.sdk.AdjustEventFailure
import com.adjust.sdk.OnEventTrackingFailedListener
import com.live.fox.utils.LogUtils2

class EventFailureListener : OnEventTrackingFailedListener {
    override fun onFinishedEventTrackingFailed(failure: AdjustEventFailure) {
        LogUtils2.log("Adjust event failed: $failure")
    }
}
