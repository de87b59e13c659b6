/*
 * Formats and parses millisecond timestamps in the device's default locale and time zone through
 * three shared patterns. Every formatting call ends in formatTime(millis, dateFormat).
 */
package com.live.fox.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Millisecond timestamps to and from text. The shared formats are for the main thread only.
 */
public final class DateUtils {
    public static final SimpleDateFormat defaultFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
    public static final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
    private static final SimpleDateFormat DATE = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

    public static long getCurrentTimestamp() {
        return System.currentTimeMillis();
    }

    public static String formatTime(long millis, SimpleDateFormat dateFormat) {
        return dateFormat.format(new Date(millis));
    }

    public static String millisToString(long millis, SimpleDateFormat dateFormat) {
        return formatTime(millis, dateFormat);
    }

    /** e.g. "2024-05-01 13:45:10". */
    public static String formatTime(long millis) {
        return formatTime(millis, defaultFormat);
    }

    /** e.g. "2024-05-01 13:45". */
    public static String format(long millis) {
        return formatTime(millis, format);
    }

    /** e.g. "2024-05-01". */
    public static String formatDate(long millis) {
        return formatTime(millis, DATE);
    }

    /** 0 for text the format cannot read. */
    public static long parseMillis(String text, SimpleDateFormat dateFormat) {
        try {
            return dateFormat.parse(text).getTime();
        } catch (ParseException e) {
            // A failed parse gives epoch 0, so daysBetween then counts from 1970.
            return 0;
        }
    }

    /** Whole days from one date text to the other, as text, e.g. "29". */
    public static String daysBetween(String from, String to, SimpleDateFormat dateFormat) {
        long fromMillis = parseMillis(from, dateFormat);
        long toMillis = parseMillis(to, dateFormat);
        // Adding each date's zone offset compares local wall-clock times, so a daylight-saving
        // change between the dates loses no day. From 2024-03-01 to 2024-03-31 across a
        // spring-forward, the raw difference is 30 days less an hour, which toDays truncates to
        // 29; with the offsets it gives 30. If to comes before from, the result is negative.
        long millis = toMillis + dateFormat.getTimeZone().getOffset(toMillis)
                - fromMillis - dateFormat.getTimeZone().getOffset(fromMillis);
        return String.valueOf(TimeUnit.MILLISECONDS.toDays(millis));
    }
}
