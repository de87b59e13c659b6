package live.kotlin.code.base

import com.drake.net.request.BodyRequest

/** Adds each entry of [params] with a non-null value to the DELETE request. */
class DeleteParamsBuilder(
    private val params: Map<String, String>?,
) : (BodyRequest) -> Unit {
    override fun invoke(deleteRequest: BodyRequest) {
        // A null or empty map adds nothing.
        params?.let { map ->
            for (key in map.keys) {
                // Entries whose value is null are skipped, not sent.
                val value = map[key] ?: continue
                deleteRequest.param(key, value)
            }
        }
    }
}
