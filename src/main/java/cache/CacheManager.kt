package cache

import android.content.Context

/** The application-wide cache owner, created at start-up and kept in [instance]. */
class CacheManager(val context: Context) {
    companion object {
        @JvmStatic
        lateinit var instance: CacheManager
    }
}
