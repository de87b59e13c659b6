package com.live.fox.utils;

import android.graphics.Bitmap;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;

/**
 * Builds styled text piece by piece. Each piece goes into builder at once; foregroundColor, when
 * set after an append, colours that last piece. create() finishes the text into spannable.
 */
public final class SpanUtils {
    public final SpannableStringBuilder builder = new SpannableStringBuilder();
    public SpannableStringBuilder spannable;
    public int foregroundColor;
    private int start;

    public SpanUtils append(CharSequence text) {
        applyStyle();
        start = builder.length();
        builder.append(text);
        return this;
    }

    /** The bitmap stands in the text for one space character. */
    public SpanUtils appendImage(Bitmap bitmap) {
        applyStyle();
        start = builder.length();
        builder.append(" ", new ImageSpan(AppContext.getApp(), bitmap), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    public SpannableStringBuilder create() {
        applyStyle();
        spannable = builder;
        return builder;
    }

    private void applyStyle() {
        if (foregroundColor != 0) {
            builder.setSpan(new ForegroundColorSpan(foregroundColor), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            foregroundColor = 0;
        }
    }
}
