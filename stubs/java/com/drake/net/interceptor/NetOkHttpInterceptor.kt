// Stands in for drake Net's NetOkHttpInterceptor (not served). The real one serves Net's progress
// listeners and cache modes, which the app does not use, so this one passes each call on.
package com.drake.net.interceptor

import okhttp3.Interceptor
import okhttp3.Response

object NetOkHttpInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response = chain.proceed(chain.request())
}
