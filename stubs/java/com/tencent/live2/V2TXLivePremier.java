// Stands in for Tencent LiteAV's V2TXLivePremier (its native engine can't load on the JVM): a plain
// stand-in for a licence server: no licence file is fetched, and every licence is refused.
package com.tencent.live2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class V2TXLivePremier {
    private static V2TXLivePremierObserver observer;

    public abstract static class V2TXLivePremierObserver {
        public void onLicenceLoaded(int result, String reason) {
        }
    }

    public static void setLicence(Context context, String url, String key) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (observer != null) observer.onLicenceLoaded(-1, "no licence server: the stand-in refuses");
        });
    }

    public static void setObserver(V2TXLivePremierObserver observer) {
        V2TXLivePremier.observer = observer;
    }
}
