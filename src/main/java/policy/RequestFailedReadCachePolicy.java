package policy;

import com.lzy.okgo.request.base.Request;

/** Asks the network and keeps the answer; when that fails, the cached body stands in. */
public final class RequestFailedReadCachePolicy<T> extends BaseCachePolicy<T> {
    public RequestFailedReadCachePolicy(Request<T, ? extends Request> request) {
        super(request);
    }

    @Override
    protected void start() {
        requestNetwork(true, true);
    }
}
