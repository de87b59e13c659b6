// Stands in for drake Net's request.UrlRequest (not served): parameters go into the query.
package com.drake.net.request

class UrlRequest : BaseRequest() {
    override fun param(name: String, value: String?) {
        httpUrl.addQueryParameter(name, value)
    }
}
