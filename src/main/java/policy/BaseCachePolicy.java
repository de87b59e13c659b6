package policy;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import app.http.callback.HttpCallback;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Call;
import okhttp3.Callback;

/**
 * The network step the policies share. The body is converted on OkHttp's thread, a failed
 * connection is tried again up to OkGo's retry count, and every callback runs on the main thread.
 * Policies that cache keep the converted body in memory for the app's lifetime, by cache key.
 */
public abstract class BaseCachePolicy<T> implements CachePolicy<T> {
    private static final Map<String, Object> CACHE = new ConcurrentHashMap<>();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    protected final Request<T, ? extends Request> request;
    protected HttpCallback<T> callback;
    private int retries;

    protected BaseCachePolicy(Request<T, ? extends Request> request) {
        this.request = request;
    }

    @Override
    public void requestAsync(HttpCallback<T> callback) {
        this.callback = callback;
        callback.onStart(request);
        start();
    }

    protected abstract void start();

    @SuppressWarnings("unchecked")
    protected T cached() {
        return (T) CACHE.get(request.getCacheKey());
    }

    protected void deliverCache(T body, boolean finish) {
        MAIN.post(() -> {
            callback.onCacheSuccess(Response.success(body));
            if (finish) callback.onFinish();
        });
    }

    /** Sends the request; on failure a cached body, when asked for and present, stands in. */
    protected void requestNetwork(boolean store, boolean cacheOnFailure) {
        request.newCall().enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                if (!call.isCanceled() && retries < OkGo.Holder.instance.getRetryCount()) {
                    retries++;
                    request.newCall().enqueue(this);
                } else {
                    fail(e, cacheOnFailure);
                }
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull okhttp3.Response response) {
                T body;
                try {
                    if (!response.isSuccessful()) throw new IOException("HTTP " + response.code() + " for " + call.request().url());
                    body = callback.convertResponse(response);
                } catch (Throwable t) {
                    fail(t, cacheOnFailure);
                    return;
                } finally {
                    response.close();
                }
                if (store && body != null) CACHE.put(request.getCacheKey(), body);
                MAIN.post(() -> {
                    callback.onSuccess(Response.success(body));
                    callback.onFinish();
                });
            }
        });
    }

    private void fail(Throwable t, boolean cacheOnFailure) {
        T body = cacheOnFailure ? cached() : null;
        if (body != null) {
            deliverCache(body, true);
            return;
        }
        MAIN.post(() -> {
            callback.onError(Response.error(t));
            callback.onFinish();
        });
    }
}
