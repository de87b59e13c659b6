package policy;

import com.lzy.okgo.request.base.Request;

/** Hands over the cached body first, when there is one, then asks the network and keeps the answer. */
public final class FirstCacheThenRequestPolicy<T> extends BaseCachePolicy<T> {
    public FirstCacheThenRequestPolicy(Request<T, ? extends Request> request) {
        super(request);
    }

    @Override
    protected void start() {
        T body = cached();
        if (body != null) deliverCache(body, false);
        requestNetwork(true, false);
    }
}
