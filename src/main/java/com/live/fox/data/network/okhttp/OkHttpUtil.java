/*
 * Sends a multipart POST built from a RequestParam through the OkGo client's OkHttpClient and
 * reports the result to an UploadCallback. upload turns each part into a file or text form field,
 * copies the caller's headers and enqueues the call. OkHttp answers on its own thread, so both
 * callback paths are posted to the MAIN handler. The reply is read as a JSON object whose data
 * becomes an UploadUserIconBean.
 */
package com.live.fox.data.network.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.live.fox.data.entity.UploadUserIconBean;
import com.lzy.okgo.OkGo;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import callback.UploadCallback;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import util.GsonHolder;

/** Multipart uploads over the app's okhttp client; the {code, msg, data} answer's data is an UploadUserIconBean. */
public final class OkHttpUtil {
    /**
     * Bound to the main looper, so UploadCallback methods run on the UI thread and not on OkHttp's
     * dispatcher thread.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void upload(RequestParam param, UploadCallback callback) {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        // Parts go out in the map's insertion order. Example: {avatar → File a.png, uid → 42}
        // gives a file field avatar with filename a.png, then a text field uid with value 42.
        for (Map.Entry<String, Object> part : param.parts.entrySet()) {
            Object value = part.getValue();
            if (value instanceof File) {
                File file = (File) value;
                body.addFormDataPart(part.getKey(), file.getName(),
                        RequestBody.create(file, MediaType.parse("application/octet-stream")));
            } else {
                // A non-File value is sent as its string form, so a null value becomes the text
                // null.
                body.addFormDataPart(part.getKey(), String.valueOf(value));
            }
        }
        Request.Builder request = new Request.Builder().url(param.url).post(body.build());
        for (Map.Entry<String, String> header : param.headers.entrySet()) {
            // Content-Type is skipped in any letter case because the multipart body supplies its
            // own, which carries the boundary.
            if (!header.getKey().equalsIgnoreCase("Content-Type")) {
                request.header(header.getKey(), header.getValue());
            }
        }
        OkGo.Holder.instance.getOkHttpClient().newCall(request.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                MAIN.post(() -> callback.onFailure(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // A body that is not a JSON object, a missing code field or a non-numeric code
                    // throws a RuntimeException and ends in onFailure instead of onResult.
                    JsonObject answer = JsonParser.parseString(response.body().string()).getAsJsonObject();
                    int code = answer.get("code").getAsInt();
                    String msg = answer.get("msg") == null || answer.get("msg").isJsonNull() ? "" : answer.get("msg").getAsString();
                    JsonElement data = answer.get("data");
                    // An absent or JSON-null data gives a null result.
                    Object result = data == null || data.isJsonNull() ? null : GsonHolder.gson.fromJson(data, UploadUserIconBean.class);
                    MAIN.post(() -> callback.onResult(code, msg, result));
                } catch (RuntimeException e) {
                    MAIN.post(() -> callback.onFailure(e.getMessage()));
                }
            }
        });
    }
}
