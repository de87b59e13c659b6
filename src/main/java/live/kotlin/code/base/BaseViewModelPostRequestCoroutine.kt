package live.kotlin.code.base

import com.drake.net.NetConfig
import com.drake.net.request.Method
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive
import live.kotlin.code.entity.BaseEntity
import request.PostBuilder

internal class BaseViewModelPostRequestCoroutine(
    private val path: String,
    private val tag: Any?,
    private val block: Function1<PostBuilder, Unit>?
) {
    suspend fun invokeSuspend(scope: CoroutineScope): BaseEntity<Any?> {
        scope.coroutineContext.ensureActive()
        val postBuilder = PostBuilder()
        postBuilder.setPath(path)
        postBuilder.setMethod(Method.POST)
        postBuilder.setScope(scope.coroutineContext[CoroutineExceptionHandler])
        postBuilder.setTag(tag)
        block?.invoke(postBuilder)
        NetConfig.requestInterceptor?.interceptor(postBuilder)
        return postBuilder.execute<BaseEntity<Any?>>()
    }
}
