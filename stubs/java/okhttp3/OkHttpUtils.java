// Stands in for drake Net's okhttp3.OkHttpUtils (Net ships it in OkHttp's package to reach the Cache's DiskLruCache).
package okhttp3;

import okhttp3.internal.cache.DiskLruCache;

public final class OkHttpUtils {
    public static DiskLruCache diskLruCache(Cache cache) {
        return cache.getCache$okhttp();
    }
}
