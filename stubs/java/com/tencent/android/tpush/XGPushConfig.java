// Stands in for Tencent push (TPNS/XGPush, not served): a plain stand-in, as no push service runs here;
// there are no pushed notifications to show and no badge to reset.
package com.tencent.android.tpush;

import android.content.Context;

public final class XGPushConfig {
    public static void setNotificationShowEnable(Context context, boolean enable) {
    }

    public static void resetBadgeNum(Context context) {
    }
}
