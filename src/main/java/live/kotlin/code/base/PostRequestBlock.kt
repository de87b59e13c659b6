/*
 * Builds a POST BodyRequest for a path and tag, lets the caller's block adjust it, then passes it
 * to the global request interceptor if one is set.
 */
package live.kotlin.code.base

import com.drake.net.NetConfig
import com.drake.net.request.BodyRequest
import com.drake.net.request.Method
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive

class PostRequestBlock(
    private val path : String,
    private val tag : Any? ,
    private val block : (BodyRequest.() -> Unit)?
){
    suspend fun invokeSuspend(scope: CoroutineScope){
        // Throws CancellationException if the scope is already cancelled, so no request is built.
        scope.coroutineContext.ensureActive()
        val builder = BodyRequest().also { post ->
            post.setPath(path)
            post.method = Method.POST
            post.tagOf(tag)
            // The block runs after the defaults, so it can override the path, method or tag.
            block?.invoke(post)
        }
        NetConfig.requestInterceptor?.interceptor(builder)
    }
}
