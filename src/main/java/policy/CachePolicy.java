package policy;

import app.http.callback.HttpCallback;

/** How one request combines the network and the response cache (OkGo's CachePolicy). */
public interface CachePolicy<T> {
    /** Runs the request; the callback hears of it on the main thread, onFinish last. */
    void requestAsync(HttpCallback<T> callback);
}
