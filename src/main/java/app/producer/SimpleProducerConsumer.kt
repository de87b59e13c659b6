/*
 * Concrete BaseProducerConsumer that adds nothing, so constructing one starts the producer exactly
 * as the base does.
 */
package app.producer

import com.facebook.imagepipeline.producers.b1_2
import com.facebook.imagepipeline.producers.d0_2
import com.facebook.imagepipeline.producers.j1_2

class SimpleProducerConsumer<T>(
    producer: b1_2,
    producerContext: j1_2,
    producerListener: d0_2
) : BaseProducerConsumer<T>(producer, producerContext, producerListener)
