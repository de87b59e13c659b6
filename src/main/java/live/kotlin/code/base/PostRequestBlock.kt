package live.kotlin.code.base

import com.drake.net.a_2
import com.drake.net.request.Method
import kotlin.jvm.internal.m_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.w_2
import request.PostBuilder

class PostRequestBlock(
    private val path : String,
    private val tag : Any? ,
    private val block : (PostBuilder.() -> Unit)?
){
    suspend fun invokeSuspend(scope: CoroutineScope){
        m_2.l(scope.coroutineContext)
        val builder = PostBuilder().also { post ->
            post.url = path
            post.method = Method.POST
            post.headers = scope.coroutineContext[w_2.a_2.a]
            post.tag = tag
            block?.invoke(post)
        }
        a_2.h?.c(builder)
    }
}
