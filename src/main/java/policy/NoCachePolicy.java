package policy;

import com.lzy.okgo.request.base.Request;

/** Always asks the network and keeps nothing. */
public final class NoCachePolicy<T> extends BaseCachePolicy<T> {
    public NoCachePolicy(Request<T, ? extends Request> request) {
        super(request);
    }

    @Override
    protected void start() {
        requestNetwork(false, false);
    }
}
