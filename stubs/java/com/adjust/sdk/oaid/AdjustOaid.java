// Stands in for Adjust's OAID plugin (adjust-android-oaid, not served): a plain stand-in, as this device
// has no OAID provider, so there is no OAID for Adjust to read.
package com.adjust.sdk.oaid;

import android.content.Context;

public final class AdjustOaid {
    public static void readOaid(Context context) {
    }
}
