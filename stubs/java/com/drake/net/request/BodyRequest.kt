// Stands in for drake Net's request.BodyRequest (not served): sends [body], or else the form
// built from the parameters.
package com.drake.net.request

import okhttp3.FormBody
import okhttp3.Request
import okhttp3.RequestBody

class BodyRequest : BaseRequest() {
    var body: RequestBody? = null
    private val formBody = FormBody.Builder()

    override fun param(name: String, value: String?) {
        if (value != null) formBody.add(name, value)
    }

    override fun buildRequest(): Request =
        okHttpRequest.url(httpUrl.build()).method(method.name, body ?: formBody.build()).build()
}
