/*
 * Dismisses a dialog only when it is non-null and showing; otherwise nothing happens.
 */
package com.live.fox.utils;

import android.app.Dialog;

public final class LoadingUtil {

    public static void dismiss(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
    }
}
