package util

/** The item at index, or null when the list is null or too short. */
fun <T> itemAt(index: Int, list: List<T>?): T? = list?.getOrNull(index)

/** The number in value (see NumberParser.parseIntSafe), this Int when there is none. */
fun Int.parseIntSafe(value: String?): Int = NumberParser.parseIntSafe(this, value)
