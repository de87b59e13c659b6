package app.download.key

/**
 * 缓存有效时长
 */
data class CacheValidTime(val value: Long = 0)
