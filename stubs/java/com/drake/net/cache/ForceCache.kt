// Stands in for drake Net's cache.ForceCache (not served): the disk cache of Net's OkHttp client,
// kept for cache modes the app does not use.
package com.drake.net.cache

import okhttp3.internal.cache.DiskLruCache

class ForceCache(val diskLruCache: DiskLruCache)
