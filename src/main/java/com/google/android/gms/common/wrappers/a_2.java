/*
 * Static one-call wrappers over platform APIs, each acting only on its arguments with no shared
 * state. They cover creating a symbolic link, building or looking up notification channels,
 * setting a builder's channel id, registering a receiver that is not exported, setting bitmap
 * decode colour-space options and turning on unbuffered-IO detection in a StrictMode policy.
 * Callers need a platform level that has these APIs, for example API 26 for NotificationChannel.
 */
package com.google.android.gms.common.wrappers;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.graphics.ColorSpace;
import android.os.StrictMode;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.FileAttribute;

public final class a_2 {
    public static void A(Path path, Path path2, FileAttribute[] fileAttributeArr) throws IOException {
        Files.createSymbolicLink(path, path2, fileAttributeArr);
    }

    public static NotificationChannel c() {
        return new NotificationChannel("default_message", "默认通知", NotificationManager.IMPORTANCE_HIGH);
    }

    public static NotificationChannel d(NotificationManager notificationManager) {
        // Gives null when no channel with this id has been created yet; e builds a channel with
        // the same id.
        return notificationManager.getNotificationChannel("fcm_fallback_notification_channel");
    }

    public static NotificationChannel e(String str) {
        return new NotificationChannel("fcm_fallback_notification_channel", str, NotificationManager.IMPORTANCE_DEFAULT);
    }

    public static void s() {
    }

    public static void t(Notification.Builder builder) {
        builder.setChannelId("notification_id");
    }

    public static void u(NotificationChannel notificationChannel) {
        notificationChannel.setShowBadge(true);
    }

    public static void v(Context context, BroadcastReceiver broadcastReceiver, IntentFilter intentFilter) {
        // With RECEIVER_NOT_EXPORTED the receiver gets broadcasts only from within the app and the
        // system, not from other apps.
        context.registerReceiver(broadcastReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
    }

    public static void w(BitmapFactory.Options options) {
        options.outColorSpace = null;
    }

    public static void x(BitmapFactory.Options options, ColorSpace colorSpace) {
        options.inPreferredColorSpace = colorSpace;
    }

    public static void y(StrictMode.ThreadPolicy.Builder builder) {
        builder.detectUnbufferedIo();
    }
}
