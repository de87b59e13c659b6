// Stands in for drake Net's request functions (not served): each runs one OkHttp call on the IO
// dispatcher, detached from the caller's job so a failure only surfaces at await().
package com.drake.net

import com.drake.net.request.BaseRequest
import com.drake.net.request.BodyRequest
import com.drake.net.request.Method
import com.drake.net.request.UrlRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.ensureActive

inline fun <reified M> CoroutineScope.Get(
    path: String, tag: Any? = null, noinline block: (UrlRequest.() -> Unit)? = null
): Deferred<M> = request(UrlRequest(), Method.GET, path, tag, block)

inline fun <reified M> CoroutineScope.Post(
    path: String, tag: Any? = null, noinline block: (BodyRequest.() -> Unit)? = null
): Deferred<M> = request(BodyRequest(), Method.POST, path, tag, block)

inline fun <reified M> CoroutineScope.Delete(
    path: String, tag: Any? = null, noinline block: (BodyRequest.() -> Unit)? = null
): Deferred<M> = request(BodyRequest(), Method.DELETE, path, tag, block)

@PublishedApi
internal inline fun <reified M, R : BaseRequest> CoroutineScope.request(
    request: R, method: Method, path: String, tag: Any?, noinline block: (R.() -> Unit)?
): Deferred<M> = async(Dispatchers.IO + SupervisorJob()) {
    coroutineContext.ensureActive()
    request.setPath(path)
    request.method = method
    request.tagOf(tag)
    block?.invoke(request)
    NetConfig.requestInterceptor?.interceptor(request)
    request.execute<M>()
}
