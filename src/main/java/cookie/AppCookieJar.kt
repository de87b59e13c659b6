package cookie

import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl

/** Keeps the cookies servers set, per host, in [store], and sends back those still valid for each request. */
class AppCookieJar(private val store: MutableMap<String, List<Cookie>>) : CookieJar {
    override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) = synchronized(store) {
        val kept = store[url.host].orEmpty().filter { old -> cookies.none { it.name == old.name && it.path == old.path } }
        store[url.host] = kept + cookies
    }

    override fun loadForRequest(url: HttpUrl): List<Cookie> = synchronized(store) {
        val now = System.currentTimeMillis()
        store.values.flatten().filter { it.expiresAt > now && it.matches(url) }
    }
}
