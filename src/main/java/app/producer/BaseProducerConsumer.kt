/*
 * Data source bound to a producer at construction. It copies the context's extras, reports the
 * request as started, then subscribes through a ForwardingConsumer. Results return through
 * onProducerResult, and closing an unfinished source reports a cancellation.
 */
package app.producer

import app.datasource.BaseDataSource
import app.listener.RequestEventListener
import app.session.SessionHolder
import com.facebook.imagepipeline.producers.b1_2
import com.facebook.imagepipeline.producers.b_2
import com.facebook.imagepipeline.producers.d0_2
import com.facebook.imagepipeline.producers.j1_2

abstract class BaseProducerConsumer<T>(
    producer: b1_2,
    val producerContext: j1_2,
    producerListener: d0_2
) : BaseDataSource<T>() {

    val producerListener: RequestEventListener = producerListener

    /**
     * When the base close returns false, nothing is reported or cancelled.
     */
    override fun close(): Boolean {
        if (!super.close()) {
            return false
        } else {
            if (!isFinished()) {
                producerListener.onRequestCancelled(producerContext)
                producerContext.z()
            }

            return true
        }
    }

    open fun onProducerResult(value: T?, status: Int, producerContext: j1_2) {
        // Success is reported only when setResult accepts the value and b_2.d marks this status as
        // final.
        val isLast = b_2.d(status)
        if (setResult(value, isLast, producerContext.g) && isLast) {
            producerListener.onRequestSucceeded(this.producerContext)
        }
    }

    init {
        SessionHolder.isActive()
        extras = producerContext.g
        SessionHolder.isActive()
        this.producerListener.onRequestStarted(producerContext)
        SessionHolder.isActive()
        // Subscription comes last, so extras are set and the start is reported before any result
        // can arrive.
        producer.a(ForwardingConsumer(this as BaseProducerConsumer<Any?>), producerContext)
    }
}
