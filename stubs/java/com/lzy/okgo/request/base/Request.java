// Stands in for OkGo's request.base.Request (not served): url, tag, headers and parameters of one
// call; execute() runs it through the cache policy of its cache mode (cache.CacheRequestHolder).
package com.lzy.okgo.request.base;

import app.http.callback.HttpCallback;
import cache.CacheRequestHolder;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.HttpHeaders;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import policy.CachePolicy;

@SuppressWarnings("unchecked")
public abstract class Request<T, R extends Request> {
    protected final String url;
    protected final LinkedHashMap<String, String> params = new LinkedHashMap<>();
    private final HttpHeaders headers = new HttpHeaders();
    private Object tag;

    public Request(String url) {
        this.url = url;
    }

    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    public R headers(HttpHeaders headers) {
        this.headers.headersMap.putAll(headers.headersMap);
        return (R) this;
    }

    public R params(String key, String value) {
        params.put(key, value);
        return (R) this;
    }

    /** Adds every entry, each value as its text. */
    public R params(Map<String, ?> params) {
        for (Map.Entry<String, ?> param : params.entrySet()) {
            this.params.put(param.getKey(), String.valueOf(param.getValue()));
        }
        return (R) this;
    }

    public CacheMode getCacheMode() {
        return OkGo.Holder.instance.getCacheMode();
    }

    /** No caller sets a policy of its own, so the cache mode picks it. */
    public CachePolicy<T> getCachePolicy() {
        return null;
    }

    public String getCacheKey() {
        return url + params;
    }

    public void execute(HttpCallback<T> callback) {
        new CacheRequestHolder<>(this).cachePolicy.requestAsync(callback);
    }

    /** A new OkHttp call for this request; each retry needs one. */
    public Call newCall() {
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder().tag(tag);
        for (Map.Entry<String, String> header : headers.headersMap.entrySet()) {
            builder.header(header.getKey(), header.getValue());
        }
        return OkGo.Holder.instance.getOkHttpClient().newCall(build(builder));
    }

    /** Sets the url (with any query) and the method with its body. */
    protected abstract okhttp3.Request build(okhttp3.Request.Builder builder);
}
