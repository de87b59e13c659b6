/*
 * Static one-call wrappers over platform APIs for notifications, audio capture, service binding
 * with an executor, TLS session tickets and MediaFormat key reads.
 */
package com.google.android.exoplayer2.source.mediaparser;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.media.AudioManager;
import android.media.AudioPlaybackCaptureConfiguration;
import android.media.MediaFormat;
import android.net.ssl.SSLSockets;

import java.util.concurrent.Executor;

import javax.net.ssl.SSLSocket;

public final class b_2 {
    public static void o(AudioPlaybackCaptureConfiguration.Builder builder) {
        builder.addMatchingUsage(1);
    }

    /**
     * The platform call takes flags and executor before the connection, so the arguments are
     * reordered from this method's own order.
     */
    public static boolean s(Context context, Intent intent, ServiceConnection serviceConnection, int flags, Executor executor) {
        return context.bindService(intent, flags, executor, serviceConnection);
    }

    public static void l(Notification.Builder builder) {
        // Passing null leaves the builder with no bubble metadata.
        builder.setBubbleMetadata(null);
    }

    public static void x(NotificationManager notificationManager) {
        notificationManager.setNotificationDelegate(null);
    }

    public static void q(SSLSocket socket) {
        SSLSockets.setUseSessionTickets(socket, true);
    }

    /**
     * Returns -1 when the key is absent, so callers can tell an unset range from a real one.
     */
    public static int z(MediaFormat mediaFormat) {
        return mediaFormat.getInteger("color-range", -1);
    }

    public static int t(MediaFormat mediaFormat) {
        // Unlike the other getters this one falls back to 0, so a missing key reads as no padding.
        return mediaFormat.getInteger("encoder-padding", 0);
    }

    public static int b(MediaFormat mediaFormat) {
        return mediaFormat.getInteger("sample-rate", -1);
    }

    public static long c(MediaFormat mediaFormat) {
        // Long.MAX_VALUE marks a missing offset, a value no real offset in microseconds takes.
        return mediaFormat.getLong("subsample-offset-us-long", Long.MAX_VALUE);
    }

    public static void j() {
    }

    public static void w() {
    }

    public static void n(AudioManager audioManager) {
        audioManager.setAllowedCapturePolicy(3);
    }

    public static void k(Notification.Action.Builder builder, boolean enabled) {
        builder.setContextual(enabled);
    }

    public static void m(NotificationManager notificationManager) {
        notificationManager.setNotificationDelegate("com.google.android.gms");
    }
}
