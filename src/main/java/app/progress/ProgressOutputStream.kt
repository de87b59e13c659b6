/*
 * Wraps an output stream and counts every byte written. It credits those bytes to the
 * RequestProgress of the current request, which onRequestChanged picks from progressMap. It also
 * notifies the callbacks' ProgressEntry items once enough bytes have passed. Closing reports every
 * request's progress and notifies once more.
 */
package app.progress

import com.facebook.internal.Validate
import com.facebook.GraphRequest
import java.io.FilterOutputStream

class ProgressOutputStream(
    stream: FilterOutputStream,
    val callbacks: TabSelectedListener,
    val progressMap: HashMap<GraphRequest, RequestProgress>,
    val notifyStep: Long
) : FilterOutputStream(stream), RequestProgressListener {

    var bytesWritten: Long = BASE_BYTES
    var lastNotifiedBytes: Long = BASE_BYTES
    var currentProgress: RequestProgress? = null

    val notifyThreshold: Long

    init {
        Validate.sdkInitialized()
        // The threshold is read once here; later changes to the shared value do not affect this
        // stream.
        notifyThreshold = CallbackScheduler.progressThreshold.get()
    }

    override fun onRequestChanged(request: GraphRequest?) {
        // A null request, or one missing from progressMap, leaves writes uncounted per request.
        currentProgress = request?.let { progressMap[it] }
    }

    override fun close() {
        super.close()
        val iterator = progressMap.values.iterator()
        while (iterator.hasNext()) {
            iterator.next().report()
        }
        notifyListeners()
    }

    fun addBytes(bytes: Long) {
        currentProgress?.let { requestProgress ->
            val newBytesTransferred = requestProgress.bytesTransferred + bytes
            requestProgress.bytesTransferred = newBytesTransferred
            // With a threshold of 100 and lastReported 0, writes of 60 then 50 reach 110 and
            // trigger a report; reaching totalBytes also reports regardless of the threshold.
            if (newBytesTransferred >= requestProgress.lastReported + requestProgress.reportThreshold ||
                newBytesTransferred >= requestProgress.totalBytes
            ) {
                requestProgress.report()
            }
        }

        val newBytesWritten = bytesWritten + bytes
        bytesWritten = newBytesWritten
        // Once the total reaches notifyStep, every later write triggers a notification.
        if (newBytesWritten >= lastNotifiedBytes + notifyThreshold || newBytesWritten >= notifyStep) {
            notifyListeners()
        }
    }

    fun notifyListeners() {
        if (bytesWritten > lastNotifiedBytes) {
            val iterator = callbacks.items.iterator()
            while (iterator.hasNext()) {
                val item = iterator.next()
                if (item is TabSelectedListener.ProgressEntry) {
                    val handler = callbacks.handler
                    val posted = handler?.post(
                        androidx.appcompat.app.z_2(8, item, this)
                    )
                    // Without a handler the entry is notified on the current thread
                    if (posted == null) {
                        item.dispatch()
                    }
                }
            }
            // Advanced only after notifying, so a call with no new bytes since the last one does
            // nothing.
            lastNotifiedBytes = bytesWritten
        }
    }

    companion object {
        private const val BASE_BYTES: Long = 0L
    }

    override fun write(buffer: ByteArray) {
        // Bytes are counted only after the wrapped write returns, so a write that throws leaves
        // the counters unchanged.
        out.write(buffer)
        addBytes(buffer.size.toLong())
    }

    override fun write(buffer: ByteArray, offset: Int, length: Int) {
        out.write(buffer, offset, length)
        addBytes(length.toLong())
    }

    override fun write(value: Int) {
        out.write(value)
        addBytes(1L)
    }
}
