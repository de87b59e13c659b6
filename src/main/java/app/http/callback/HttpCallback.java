/*
 * Callback for an HTTP request that also converts the raw response, with hooks for start, cached
 * and fresh success, error, finish and upload progress.
 */
package app.http.callback;

import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.base.Request;

import convert.ResponseConverter;

import com.lzy.okgo.model.Response;

public interface HttpCallback<T> extends ResponseConverter<T> {
   void onCacheSuccess(Response<T> response);

   void onError(Response<T> response);

   void onFinish();

   void onStart(Request<T, ? extends Request> request);

   void onSuccess(Response<T> response);

   void uploadProgress(Progress progress);
}
