package app.download.key

/**
 * 缓存 Key
 */
data class CacheKey(val value: Any? = null)
