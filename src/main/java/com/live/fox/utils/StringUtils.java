package com.live.fox.utils;

import android.text.TextUtils;

import java.util.Locale;

public final class StringUtils {

    public static boolean isEmpty(CharSequence s) {
        return TextUtils.isEmpty(s);
    }

    /** An http or https address, the kind a WebView loads itself. */
    public static boolean isUrl(String url) {
        return url != null && (url.startsWith("http://") || url.startsWith("https://"));
    }

    /** Seconds as minutes and seconds, e.g. 125 gives "02:05". */
    public static String formatTime(long seconds) {
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /** Only the last four digits stay readable, e.g. "**** **** **** 1234". */
    public static String formatCardNo(String cardNo) {
        if (cardNo == null || cardNo.length() <= 4) return cardNo;
        return "**** **** **** " + cardNo.substring(cardNo.length() - 4);
    }
}
