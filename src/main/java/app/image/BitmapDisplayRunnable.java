package app.image;

import android.graphics.Bitmap;

import com.live.fox.ui.mine.activity.RechargeNewActivity;

/** Shows a decoded card image on the recharge screen (kind 2) and keeps it there for saving. */
public final class BitmapDisplayRunnable implements Runnable {
    private final RechargeNewActivity activity;
    private final Bitmap bitmap;

    public BitmapDisplayRunnable(RechargeNewActivity activity, Bitmap bitmap, int kind) {
        this.activity = activity;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        activity.qrBitmap = bitmap;
        activity.qrImage.setImageBitmap(bitmap);
    }
}
