package policy;

import com.lzy.okgo.request.base.Request;

/** HTTP caching: asks the network and leaves caching to OkHttp's own cache and the headers. */
public final class DefaultCachePolicy<T> extends BaseCachePolicy<T> {
    public DefaultCachePolicy(Request<T, ? extends Request> request) {
        super(request);
    }

    @Override
    protected void start() {
        requestNetwork(false, false);
    }
}
