package com.live.fox.utils;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import format.MoneyFormatter;

/**
 * Shared helpers: the click debounce, number and money texts (comma grouping, dot decimals),
 * JSON parsing and dp conversion.
 */
public final class ClickUtils {
    private static final long MIN_CLICK_INTERVAL = 500;
    private static final Gson GSON = new Gson();

    /** Time of the last room or live opening, which its callers gate themselves (2 s, 5 s). */
    public static long lastClickTime;
    /** Time of the last click isFastClick accepted. */
    public static long lastFastClickTime;
    public static long lastBackTime;

    /**
     * True for a click within 500 ms after the last accepted one; otherwise records this click. A zero
     * gap (a second check in the same handler) or a negative one (a clock set back) is let through,
     * as the app's other click gates do.
     */
    public static boolean isFastClick() {
        long now = System.currentTimeMillis();
        long elapsed = now - lastFastClickTime;
        if (0 < elapsed && elapsed < MIN_CLICK_INTERVAL) return true;
        lastFastClickTime = now;
        return false;
    }

    public static boolean isQuickClick() {
        return isFastClick();
    }

    public static boolean isRepeatedClick() {
        return isFastClick();
    }

    private static String pattern(String pattern, Object value) {
        return new DecimalFormat(pattern, DecimalFormatSymbols.getInstance(Locale.US)).format(value);
    }

    /** 12000 gives "12,000". */
    public static String formatMoney(long value) {
        return pattern("#,##0", value);
    }

    /** 1234.5 gives "1,234.5"; at most two decimals. */
    public static String formatMoney(double value) {
        return pattern("#,##0.##", value);
    }

    public static String formatAmount(long value) {
        return formatMoney(value);
    }

    public static String formatAmount(double value) {
        return formatMoney(value);
    }

    public static String formatNumber(long value) {
        return formatMoney(value);
    }

    public static String formatValue(long value) {
        return formatMoney(value);
    }

    /** Always two decimals: 1234.5 gives "1,234.50". */
    public static String westMoney(double value) {
        return MoneyFormatter.format(value);
    }

    /** "12.345" gives "12.35" and "12.0" gives "12"; text that is no number gives "0". */
    public static String formatDecimal(String value) {
        try {
            return new BigDecimal(value.trim()).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
        } catch (RuntimeException e) {
            return "0";
        }
    }

    public static String formatPercent(String value) {
        return formatDecimal(value);
    }

    /** The integer part: "12.9" gives "12"; text that is no number gives "0". */
    public static String toIntegerString(String value) {
        try {
            return new BigDecimal(value.trim()).toBigInteger().toString();
        } catch (RuntimeException e) {
            return "0";
        }
    }

    /** Null when the text is not JSON of that type. */
    public static <T> T fromJson(Class<T> type, String json) {
        try {
            return GSON.fromJson(json, type);
        } catch (JsonParseException e) {
            return null;
        }
    }

    public static <T> T parseJson(Class<T> type, String json) {
        return fromJson(type, json);
    }

    /** A modifiable list, empty when the text is not a JSON array of that type. */
    public static <T> List<T> jsonToList(Class<T[]> arrayType, String json) {
        T[] items = fromJson(arrayType, json);
        return items == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList(items));
    }

    public static <T> List<T> parseArray(Class<T[]> arrayType, String json) {
        return jsonToList(arrayType, json);
    }

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dpToPx(Context context, float dp) {
        return dp2px(context, dp);
    }
}
