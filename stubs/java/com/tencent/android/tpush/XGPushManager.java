// Stands in for Tencent push (TPNS/XGPush, not served): a plain stand-in, as no push service runs here;
// registering the device does nothing.
package com.tencent.android.tpush;

import android.content.Context;

public final class XGPushManager {
    public static void registerPush(Context context) {
    }
}
