package live.kotlin.code.base

import q3.b_2

/** Adds each entry of [params] with a non-null value to the DELETE request. */
class DeleteParamsBuilder(
    private val params: Map<String, String>?,
) : (b_2) -> Unit {
    override fun invoke(deleteRequest: b_2) {
        // A null or empty map adds nothing.
        params?.let { map ->
            for (key in map.keys) {
                // Entries whose value is null are skipped, not sent.
                val value = map[key] ?: continue
                deleteRequest.h.add(key, value)
            }
        }
    }
}
