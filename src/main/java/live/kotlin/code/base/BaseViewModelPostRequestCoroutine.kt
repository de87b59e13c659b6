/*
 * Builds and runs a POST BodyRequest for path. It checks for cancellation first, then sets the
 * path, method and tag, and lets the optional block configure the request. It applies the global
 * interceptor last and parses the response as BaseEntity.
 */
package live.kotlin.code.base

import com.drake.net.NetConfig
import com.drake.net.request.Method
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive
import live.kotlin.code.entity.BaseEntity
import com.drake.net.request.BodyRequest

internal class BaseViewModelPostRequestCoroutine(
    private val path: String,
    private val tag: Any?,
    private val block: Function1<BodyRequest, Unit>?
) {
    suspend fun invokeSuspend(scope: CoroutineScope): BaseEntity<Any?> {
        scope.coroutineContext.ensureActive()
        val postBuilder = BodyRequest()
        postBuilder.setPath(path)
        postBuilder.method = Method.POST
        postBuilder.tagOf(tag)
        block?.invoke(postBuilder)
        // Runs after block, so the interceptor sees the final body.
        NetConfig.requestInterceptor?.interceptor(postBuilder)
        return postBuilder.execute<BaseEntity<Any?>>()
    }
}
