/*
 * Parses user-facing numeric strings and reads list elements without throwing, returning a
 * fallback on null, empty, malformed or out-of-range input.
 */
package util

object NumberParser {
    /**
     * 从集合中安全获取元素，避免 IndexOutOfBoundsException。
     */
    @JvmStatic
    fun <T> getOrNull(index: Int, values: List<T>?): T? {
        if (values == null) return null
        if (index < 0 || index >= values.size) return null
        return values[index]
    }

    @JvmStatic
    fun parseDoubleSafe(value: String?): Double {
        return try {
            // Commas and spaces are removed, so "1,234.5 " becomes 1234.5; text that still cannot
            // be parsed falls back to 0.0.
            val cleaned = value?.replace(",", "")?.trim()?.replace(" ", "")
            if (cleaned.isNullOrEmpty()) 0.0 else cleaned.toDouble()
        } catch (e: Exception) {
            0.0
        }
    }

    @JvmStatic
    fun parseIntSafe(defaultValue: Int, value: String?): Int {
        return try {
            val cleaned = value?.replace(",", "")?.trim()?.replace(" ", "")
            // The text is parsed as a double and then truncated, so "12.9" gives 12 and "-3.7"
            // gives -3.
            if (cleaned.isNullOrEmpty()) defaultValue else cleaned.toDouble().toInt()
        } catch (e: Exception) {
            defaultValue
        }
    }
}
