/*
 * Strips every character outside 0-9, a-z and A-Z from typed or pasted text.
 */
package com.live.fox.utils;

import android.text.InputFilter;
import android.text.Spanned;

/** Lets only ASCII letters and digits into a password field. */
public final class PasswordInputFilter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder kept = new StringBuilder();
        for (int i = start; i < end; i++) {
            char c = source.charAt(i);
            if ((c >= '0' && c <= '9') || (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')) kept.append(c);
        }
        // Null accepts the change unchanged; otherwise the kept characters replace it, e.g.
        // pasting "ab-1é" inserts "ab1".
        return kept.length() == end - start ? null : kept;
    }
}
