/*
 * Callable that assigns the request body held in the shared reference to a BodyRequest when
 * invoked.
 */
package live.kotlin.code.base

import kotlin.jvm.internal.Ref.ObjectRef
import okhttp3.RequestBody
import com.drake.net.request.BodyRequest

class PostBodySetter(private val newBody: ObjectRef<RequestBody>) : (BodyRequest) -> Unit {
    override operator fun invoke(postBuilder: BodyRequest) {
        postBuilder.body = newBody.element
    }
}
