package live.kotlin.code.entity

import com.lzy.okgo.model.HttpHeaders

/** A JSON POST to send: its request tag, the URL, the headers and the body. */
class JsonPostParameter(val tag: String, val url: String, val headers: HttpHeaders, val json: String)
