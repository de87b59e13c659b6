/*
 * Sets a request's body from the shared Ref, so the body chosen before the call is the one that
 * gets sent.
 */
package live.kotlin.code.base

import okhttp3.RequestBody
import com.drake.net.request.BodyRequest
import kotlin.jvm.internal.Ref

internal class BaseViewModelPostRequestBodyLambda(
    private val newBody: Ref.ObjectRef<RequestBody>
) : Function1<BodyRequest, Unit> {
    override fun invoke(postBuilder: BodyRequest) {
        postBuilder.body = newBody.element
    }
}
