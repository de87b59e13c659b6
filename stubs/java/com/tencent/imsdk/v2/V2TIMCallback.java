// Stands in for Tencent IM's V2TIMCallback (imsdk needs its native library, which can't load on the JVM).
package com.tencent.imsdk.v2;

public interface V2TIMCallback {
    void onSuccess();

    void onError(int code, String desc);
}
