/*
 * Static wrappers over platform APIs for audio playback capture, blend-mode colour filters,
 * notification contextual actions and MediaFormat key reads. g creates a capture builder from a
 * MediaProjection, and o adds a usage to such a builder, so o must run on a builder before it is
 * built.
 */
package com.google.android.exoplayer2.source.mediaparser;

import android.app.Notification;
import android.graphics.BlendMode;
import android.graphics.BlendModeColorFilter;
import android.media.AudioPlaybackCaptureConfiguration;
import android.media.MediaFormat;
import android.media.projection.MediaProjection;

public final class c_2 {
    public static void o(AudioPlaybackCaptureConfiguration.Builder builder) {
        builder.addMatchingUsage(14);
    }

    public static BlendModeColorFilter e(int color, BlendMode blendMode) {
        return new BlendModeColorFilter(color, blendMode);
    }

    public static AudioPlaybackCaptureConfiguration.Builder g(MediaProjection mediaProjection) {
        return new AudioPlaybackCaptureConfiguration.Builder(mediaProjection);
    }

    public static int b(MediaFormat mediaFormat) {
        // Returns -1 when the key is absent, as the colour standard and transfer getters below
        // also do.
        return mediaFormat.getInteger("caption-service-number", -1);
    }

    public static int s(MediaFormat mediaFormat) {
        return mediaFormat.getInteger("color-standard", -1);
    }

    public static int v(MediaFormat mediaFormat) {
        return mediaFormat.getInteger("color-transfer", -1);
    }

    public static float a(MediaFormat mediaFormat) {
        // Falls back to 1.0, so a format without the key is read as having square pixels.
        return mediaFormat.getFloat("pixel-width-height-ratio-float", 1.0f);
    }

    public static void m(Notification.Builder builder, boolean allowed) {
        builder.setAllowSystemGeneratedContextualActions(allowed);
    }
}
