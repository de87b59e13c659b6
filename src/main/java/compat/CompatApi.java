/*
 * Static wrappers that forward straight to platform calls added in API 23 or later.
 */
package compat;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.Icon;
import android.graphics.drawable.LayerDrawable;
import android.view.Gravity;

/**
 * 集中处理受 API 级别影响的兼容性写法。
 */
public final class CompatApi {

    public static int getColor(Resources res, int resId) {
        // Resources.getColor(int, Theme) exists from API 23; the null theme resolves the color
        // without theme attributes.
        return res.getColor(resId, null);
    }

    public static boolean setLayoutDirection(int layoutDirection, Drawable drawable) {
        return drawable.setLayoutDirection(layoutDirection);
    }

    public static int checkSelfPermissionMediaLocation(Context context) {
        // ACCESS_MEDIA_LOCATION exists from API 29.
        return context.checkSelfPermission(android.Manifest.permission.ACCESS_MEDIA_LOCATION);
    }

    public static Notification.Action.Builder buildNotificationAction(Icon icon, CharSequence text, PendingIntent intent) {
        return new Notification.Action.Builder(icon, text, intent);
    }

    /** 将索引为 1 的图层居中。 */
    public static void setGravity(LayerDrawable layerDrawable) {
        layerDrawable.setLayerGravity(1, Gravity.CENTER);
    }

    public static void setBigLargeIcon(Notification.BigPictureStyle style, Icon icon) {
        style.bigLargeIcon(icon);
    }

    public static void iconSetTintList(Icon icon, ColorStateList tint) {
        icon.setTintList(tint);
    }

    /**
     * Arguments arrive as offset, length, data and are reordered for Icon.createWithData(data,
     * offset, length).
     */
    public static Icon createIconWithData(int offset, int length, byte[] data) {
        return Icon.createWithData(data, offset, length);
    }
}
