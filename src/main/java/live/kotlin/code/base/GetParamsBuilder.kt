package live.kotlin.code.base

import com.drake.net.request.UrlRequest

/** Adds each entry of [params] as a parameter of the GET request. */
class GetParamsBuilder(
    private val params: Map<String, String>?,
) : (UrlRequest) -> Unit {
    override fun invoke(getRequest: UrlRequest) {
        // A null or empty map adds nothing. Unlike the DELETE builder, values are passed on
        // without a null check.
        params?.let { map ->
            for (key in map.keys) {
                getRequest.param(key, map[key])
            }
        }
    }
}
