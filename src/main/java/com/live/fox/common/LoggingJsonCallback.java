/*
 * JSON callback that logs the response data as a string and shows the server message as a toast
 * whenever the code is non-zero.
 */
package com.live.fox.common;

import com.live.fox.utils.LogUtils2;
import com.live.fox.utils.ToastUtils;

public final class LoggingJsonCallback extends JsonCallback {
    @Override
    public final void onSuccess(final int code, final String msg, final Object obj) {
        // The data must be a String or this cast throws ClassCastException.
        final String str = (String) obj;
        LogUtils2.log("json : " + str);
        if (code != 0) {
            ToastUtils.show(msg);
        }
    }
}
