// Stands in for drake Net's NetConfig (not served): the global settings Get/Post/Delete read.
package com.drake.net

import android.app.Application
import com.drake.net.cache.ForceCache
import com.drake.net.interceptor.RequestInterceptor
import okhttp3.OkHttpClient

object NetConfig {
    lateinit var app: Application
    var host: String = ""
    lateinit var okHttpClient: OkHttpClient
    var requestInterceptor: RequestInterceptor? = null
    var forceCache: ForceCache? = null
}
