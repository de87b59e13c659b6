// Stands in for drake Net's request.BaseRequest (not served): builds the OkHttp request and turns
// the answer into M (the text itself for String, otherwise its JSON read with Gson).
package com.drake.net.request

import com.drake.net.NetConfig
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.io.IOException
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Request

abstract class BaseRequest {
    var method = Method.GET
    protected lateinit var httpUrl: HttpUrl.Builder
    protected val okHttpRequest = Request.Builder()

    /** A path without a scheme is taken relative to [NetConfig.host]. */
    fun setPath(path: String) {
        httpUrl = (if (path.startsWith("http")) path else NetConfig.host + path).toHttpUrl().newBuilder()
    }

    fun tagOf(tag: Any?) {
        okHttpRequest.tag(tag)
    }

    abstract fun param(name: String, value: String?)

    open fun buildRequest(): Request = okHttpRequest.url(httpUrl.build()).method(method.name, null).build()

    inline fun <reified M> execute(): M {
        NetConfig.okHttpClient.newCall(buildRequest()).execute().use { response ->
            if (!response.isSuccessful) throw IOException("HTTP ${response.code} for ${response.request.url}")
            val text = response.body!!.string()
            return if (M::class == String::class) text as M else Gson().fromJson(text, object : TypeToken<M>() {}.type)
        }
    }
}
