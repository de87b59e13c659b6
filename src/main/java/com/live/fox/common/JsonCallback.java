package com.live.fox.common;

import com.google.gson.JsonElement;
import com.live.fox.ForceLogoutHelper;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.live.fox.utils.LogUtils2;
import com.live.fox.utils.ToastUtils;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import app.http.callback.BaseCallback;
import response.ApiError;
import util.GsonHolder;

/**
 * Reads the server's {code, msg, data} envelope. data is parsed into the subclass's type argument;
 * a subclass without one (or with String or Object) gets data as its JSON text, a JSON string as
 * its value. data is only parsed when code is 0.
 */
public abstract class JsonCallback<T> extends BaseCallback<T> {
    private String urlTag = "";
    private int code;
    private String msg;

    public void setUrlTag(String urlTag) {
        this.urlTag = urlTag;
    }

    public String getUrlTag() {
        return urlTag;
    }

    public abstract void onSuccess(int code, String msg, T data);

    /** A failure to reach the server or to read its answer; shows the message. */
    public void onError(ApiError error) {
        LogUtils2.log("error_api " + urlTag + " " + error.message);
        ToastUtils.show(error.message);
    }

    @Override
    @SuppressWarnings("unchecked")
    public T convertResponse(okhttp3.Response response) throws Throwable {
        JsonObject envelope = JsonParser.parseString(response.body().string()).getAsJsonObject();
        code = envelope.get("code").getAsInt();
        JsonElement m = envelope.get("msg");
        msg = m == null || m.isJsonNull() ? "" : m.getAsString();
        JsonElement data = envelope.get("data");
        if (code != 0 || data == null || data.isJsonNull()) {
            return null;
        }
        Type type = dataType();
        if (type == String.class || type == Object.class) {
            return (T) (data.isJsonPrimitive() ? data.getAsString() : data.toString());
        }
        return GsonHolder.gson.fromJson(data, type);
    }

    private Type dataType() {
        for (Class<?> c = getClass(); c != JsonCallback.class; c = c.getSuperclass()) {
            Type t = c.getGenericSuperclass();
            if (t instanceof ParameterizedType && ((ParameterizedType) t).getRawType() == JsonCallback.class) {
                Type arg = ((ParameterizedType) t).getActualTypeArguments()[0];
                return arg instanceof Class || arg instanceof ParameterizedType ? arg : String.class;
            }
        }
        return String.class;
    }

    @Override
    public void onSuccess(Response<T> response) {
        // 451: the account was blocked while logged in.
        if (code == 451) ForceLogoutHelper.logoutAndShowTip(code);
        onSuccess(code, msg, response.body());
    }

    @Override
    public void onError(Response<T> response) {
        Throwable e = response.getException();
        onError(new ApiError(e instanceof IOException ? BaseActivity.disconnectMessage : e.getMessage()));
    }
}
