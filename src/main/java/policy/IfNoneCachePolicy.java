package policy;

import com.lzy.okgo.request.base.Request;

/** Answers from the cache when it holds the body, otherwise asks the network and keeps the answer. */
public final class IfNoneCachePolicy<T> extends BaseCachePolicy<T> {
    public IfNoneCachePolicy(Request<T, ? extends Request> request) {
        super(request);
    }

    @Override
    protected void start() {
        T body = cached();
        if (body != null) deliverCache(body, true);
        else requestNetwork(true, false);
    }
}
