package com.live.fox.common

import app.callback.HeaderInterceptor
import com.live.fox.utils.AppContext
import okhttp3.Cache
import okhttp3.OkHttpClient
import java.io.File
import java.util.concurrent.TimeUnit

/** The Net client: the app's request headers, 30 s timeouts and a 50 MB disk cache. */
object NetClientConfig : (OkHttpClient.Builder) -> Unit {
    override fun invoke(builder: OkHttpClient.Builder) {
        builder.connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .addInterceptor(HeaderInterceptor())
            .cache(Cache(File(AppContext.app.cacheDir, "net_cache"), 50L * 1024 * 1024))
    }
}
