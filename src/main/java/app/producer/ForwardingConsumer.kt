/*
 * Relays producer callbacks to a BaseProducerConsumer: failures, results with their status, and
 * progress go to the delegate. The remaining callback only checks, under the delegate's lock, that
 * it is closed.
 */
package app.producer

import com.facebook.common.internal.Preconditions
import com.facebook.imagepipeline.producers.b_2

class ForwardingConsumer(
    val delegate: BaseProducerConsumer<Any?>
) : b_2<Any?>() {

    override fun f() {
        synchronized(delegate) {
            Preconditions.checkState(delegate.isClosed())
        }
    }

    override fun g(throwable: Throwable) {
        if (delegate.setFailure(throwable, delegate.producerContext.g)) {
            delegate.producerListener.onRequestFailed(delegate.producerContext, throwable)
        }
    }

    override fun h(intResult: Int, value: Any?) {
        delegate.onProducerResult(value, intResult, delegate.producerContext)
    }

    override fun i(progress: Float) {
        delegate.setProgress(progress)
    }
}
