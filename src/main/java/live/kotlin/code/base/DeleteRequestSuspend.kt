package live.kotlin.code.base

import com.drake.net.NetConfig
import com.drake.net.request.BodyRequest
import com.drake.net.request.Method
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive

/**
 * Builds a DELETE request with the given path, tag and optional block, then hands it to the
 * configured request interceptor.
 */
class DeleteRequestSuspend(
    private val path: String,
    private val tag: Any?,
    private val block: (BodyRequest.() -> Unit)?,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        scope.coroutineContext.ensureActive()
        val request = BodyRequest()
        request.setPath(path)
        request.method = Method.DELETE
        request.tagOf(tag)
        // The optional block runs after the fixed setup steps, so what it sets comes last.
        block?.invoke(request)
        val interceptor = NetConfig.requestInterceptor
        // When no interceptor is set, the request is built but not handed on.
        interceptor?.interceptor(request)
    }
}
