/*
 * Passes each call on unchanged and, only when logging is on, logs the request method and URL, the
 * status code and the body, pretty-printed with two-space indents when it parses as JSON.
 */
package com.live.fox.network.log

import com.live.fox.utils.LogUtils2
import okhttp3.Interceptor
import okhttp3.Response
import org.json.JSONArray
import org.json.JSONObject

/** Logs each request's method and URL, and its response's status and JSON body laid out with indents. */
class FormatLogInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val response = chain.proceed(request)
        if (LogUtils2.isLogEnabled) {
            // peekBody copies at most 1 MiB without draining the stream, so the caller still reads
            // the full body.
            val body = response.peekBody(1024L * 1024).string().trim()
            val text = try {
                when {
                    body.startsWith("{") -> JSONObject(body).toString(2)
                    body.startsWith("[") -> JSONArray(body).toString(2)
                    else -> body
                }
            } catch (e: Exception) {
                // A body that starts with a brace but fails to parse is logged as it came.
                body
            }
            LogUtils2.log("${request.method} ${request.url}\n${response.code}\n$text")
        }
        return response
    }
}
