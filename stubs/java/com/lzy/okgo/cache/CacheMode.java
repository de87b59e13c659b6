// Stands in for OkGo's cache.CacheMode (not served): how a request uses the response cache.
package com.lzy.okgo.cache;

public enum CacheMode {
    /** HTTP caching, left to OkHttp's own cache. */
    DEFAULT,
    NO_CACHE,
    REQUEST_FAILED_READ_CACHE,
    IF_NONE_CACHE_REQUEST,
    FIRST_CACHE_THEN_REQUEST
}
