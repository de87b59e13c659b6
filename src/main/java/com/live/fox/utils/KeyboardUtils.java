/*
 * Hides the soft keyboard and checks whether it is showing, through the input method service and
 * the window insets of the activity's decor view.
 */
package com.live.fox.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

public final class KeyboardUtils {

    public static void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void hideKeyboard(Activity activity) {
        View focus = activity.getCurrentFocus();
        // With nothing focused, the decor view still supplies the window token the input method
        // manager needs.
        hideKeyboard(focus != null ? focus : activity.getWindow().getDecorView());
    }

    public static boolean isKeyboardVisible(Activity activity) {
        WindowInsetsCompat insets = ViewCompat.getRootWindowInsets(activity.getWindow().getDecorView());
        // Insets are null before the decor view is attached, which reads as hidden.
        return insets != null && insets.isVisible(WindowInsetsCompat.Type.ime());
    }

    public static boolean isSoftInputVisible(Activity activity) {
        return isKeyboardVisible(activity);
    }
}
