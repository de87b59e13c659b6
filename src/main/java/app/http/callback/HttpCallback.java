package app.http.callback;

import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.base.Request;

import convert.ResponseConverter;

import response.ApiError;

/**
 * Per-request callbacks. Turning the raw response into T comes from ResponseConverter.
 */
public interface HttpCallback<T> extends ResponseConverter<T> {
   void onCacheSuccess(ApiError<T> response);

   void onError(ApiError<T> response);

   void onFinish();

   void onStart(Request<T, ? extends Request> request);

   void onSuccess(ApiError<T> response);

   void uploadProgress(Progress progress);
}
