package live.kotlin.code.base

import q3.d_2

/** Adds each entry of [params] as a parameter of the GET request. */
class GetParamsBuilder(
    private val params: Map<String, String>?,
) : (d_2) -> Unit {
    override fun invoke(getRequest: d_2) {
        // A null or empty map adds nothing. Unlike the DELETE builder, values are passed on
        // without a null check.
        params?.let { map ->
            for (key in map.keys) {
                getRequest.g(key, map[key])
            }
        }
    }
}
