// Stands in for XPopup's XPopupUtils (XPopup is not served).
package com.lxj.xpopup.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;

public final class XPopupUtils {
    private static final int LINE_HEIGHT = 3;

    /** An underline of the given width and colour, drawn at the bottom of the view it backs. */
    public static BitmapDrawable createBitmapDrawable(Context context, int width, int color) {
        Bitmap bitmap = Bitmap.createBitmap(width, LINE_HEIGHT, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        BitmapDrawable drawable = new BitmapDrawable(context.getResources(), bitmap);
        drawable.setGravity(Gravity.BOTTOM | Gravity.FILL_HORIZONTAL);
        return drawable;
    }

    public static void setVisible(View view, boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
