/*
 * Puts plain text on the system clipboard as the primary clip, with no label, through the
 * application context.
 */
package com.live.fox.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

public final class ClipboardUtils {

    public static void copy(String text) {
        ClipboardManager cm = (ClipboardManager) AppContext.getApp().getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setPrimaryClip(ClipData.newPlainText(null, text));
    }

    public static void copyText(String text) {
        copy(text);
    }
}
