/*
 * Per-request byte counter. report sends progress only when bytes grew since the last report, the
 * total is positive, and the request's callback is a GraphRequest.e_2. It posts a ProgressRunnable
 * to the handler, or calls the callback directly when there is none.
 */
package app.progress

import android.os.Handler
import com.facebook.internal.Validate
import com.facebook.GraphRequest

class RequestProgress(
    val handler: Handler?,
    val request: GraphRequest
) {

    var totalBytes: Long = BASE_BYTES
    val reportThreshold: Long
    var bytesTransferred: Long = BASE_BYTES
    var lastReported: Long = BASE_BYTES

    init {
        Validate.sdkInitialized()
        reportThreshold = CallbackScheduler.progressThreshold.get()
    }

    fun report() {
        if (bytesTransferred > lastReported) {
            val graphCallback = request.g
            val currentTotalBytes = totalBytes
            if (currentTotalBytes > BASE_BYTES && graphCallback is GraphRequest.e_2) {
                val handler = handler
                val posted = handler?.post(
                    ProgressRunnable(
                        graphCallback,
                        bytesTransferred,
                        currentTotalBytes
                    )
                )
                if (posted == null) {
                    graphCallback.a()
                }
                // This only moves when a report was sent, so bytes skipped while the total was
                // zero are reported on a later call.
                lastReported = bytesTransferred
            }
        }
    }

    companion object {
        private const val BASE_BYTES: Long = 0L
    }
}
