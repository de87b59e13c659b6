/*
 * Wraps an OkGo request together with the cache policy that will run it. The constructor maps the
 * request's cache mode to one of five policy classes and lets a policy set on the request replace
 * that choice. It fails if no policy results. clone builds a new holder from the same request, so
 * the policy is chosen again instead of being shared.
 */
package cache;

import policy.CachePolicy;
import policy.DefaultCachePolicy;
import policy.FirstCacheThenRequestPolicy;
import policy.IfNoneCachePolicy;
import policy.NoCachePolicy;
import policy.RequestFailedReadCachePolicy;

import com.lzy.okgo.request.base.Request;

public final class CacheRequestHolder<T> implements CachePolicyHolder<T> {

    public final Request<T, ? extends Request> request;
    public CachePolicy<T> cachePolicy = null;

    public CacheRequestHolder(Request<T, ? extends Request> request) {
        this.request = request;
        switch (request.getCacheMode()) {
            case DEFAULT:
                this.cachePolicy = new DefaultCachePolicy<>(request);
                break;
            case NO_CACHE:
                this.cachePolicy = new NoCachePolicy<>(request);
                break;
            case IF_NONE_CACHE_REQUEST:
                this.cachePolicy = new IfNoneCachePolicy<>(request);
                break;
            case FIRST_CACHE_THEN_REQUEST:
                this.cachePolicy = new FirstCacheThenRequestPolicy<>(request);
                break;
            case REQUEST_FAILED_READ_CACHE:
                this.cachePolicy = new RequestFailedReadCachePolicy<>(request);
                break;
        }
        // a policy set on the request overrides the one chosen by cache mode
        if (request.getCachePolicy() != null) {
            this.cachePolicy = request.getCachePolicy();
        }
        // Reached when the cache mode matched no case and the request set no policy of its own.
        if (this.cachePolicy == null) {
            throw new NullPointerException("policy == null");
        }
        this.cachePolicy = this.cachePolicy;
    }

    @Override
    public final Object clone() throws CloneNotSupportedException {

        return new CacheRequestHolder<T>(request);
    }


}
