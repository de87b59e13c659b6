package com.live.fox.utils.okgo;

import android.util.Log;

import androidx.annotation.NonNull;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Logs each call when enabled: at BODY the method, url and status, then the response body (up to
 * 1 MiB, read without consuming it).
 */
public final class HttpLoggingInterceptor implements Interceptor {
    public enum Level { NONE, BODY }

    private static final String TAG = "OkGo";
    private final boolean enabled;
    private Level printLevel = Level.NONE;

    public HttpLoggingInterceptor(boolean enabled) {
        this.enabled = enabled;
    }

    public Level getPrintLevel() {
        return printLevel;
    }

    public void setPrintLevel(Level printLevel) {
        this.printLevel = printLevel;
    }

    @NonNull
    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);
        if (enabled && printLevel == Level.BODY) {
            Log.d(TAG, request.method() + " " + request.url() + " -> " + response.code());
            Log.d(TAG, response.peekBody(1 << 20).string());
        }
        return response;
    }
}
