/*
 * Static helpers: one creates an in-memory file descriptor, one fetches historical process exit
 * reasons from an ActivityManager, and one has an empty body.
 */
package com.google.android.exoplayer2.source.mediaparser;

import android.app.ActivityManager;
import android.system.ErrnoException;
import android.system.Os;

import java.io.FileDescriptor;
import java.util.List;

public final class a_2 {
    public static FileDescriptor h() throws ErrnoException {
        // Flags of 0 request no extra options; failures surface as ErrnoException.
        return Os.memfd_create("temp.arsc", 0);
    }

    public static List j(ActivityManager activityManager) {
        return activityManager.getHistoricalProcessExitReasons(null, 0, 0);
    }

    public static void k() {
    }
}
