package live.kotlin.code.base

import com.drake.net.request.Method
import kotlin.jvm.internal.m_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.w_2
import q3.b_2

/**
 * Builds a DELETE request with the given path, tag and optional block, then hands it to the
 * configured request interceptor.
 */
class DeleteRequestSuspend(
    private val path: String,
    private val tag: Any?,
    private val block: (b_2.() -> Unit)?,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        m_2.l(scope.coroutineContext)
        val request = b_2()
        request.e(path)
        request.d(Method.DELETE)
        request.c(scope.coroutineContext[w_2.a_2])
        request.f(tag)
        // The optional block runs after the fixed setup steps, so what it sets comes last.
        block?.invoke(request)
        val interceptor = com.drake.net.a_2.h
        // When no interceptor is set, the request is built but not handed on.
        interceptor?.c(request)
    }
}
