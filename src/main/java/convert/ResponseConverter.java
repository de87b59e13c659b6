package convert;

import okhttp3.Response;

/**
 * Turns a raw OkHttp response into the value a request delivers (OkGo's Converter). It runs on
 * OkHttp's thread.
 */
public interface ResponseConverter<T> {
    T convertResponse(Response response) throws Throwable;
}
