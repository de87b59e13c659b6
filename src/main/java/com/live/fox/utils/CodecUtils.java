package com.live.fox.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * The plain data encoding between the app and its server: request bodies, the domain list file and the
 * config body travel as Base64 of UTF-8 text.
 */
public final class CodecUtils {

    private CodecUtils() {
    }

    /**
     * Text that is already JSON is returned as it is: the config body reaches here as the JSON that
     * Retrofit's Gson converter parsed. Anything else is taken as Base64.
     */
    public static String decode(String text) {
        String t = text.trim();
        if (t.startsWith("{") || t.startsWith("[")) return t;
        return new String(Base64.decode(t, Base64.DEFAULT), StandardCharsets.UTF_8);
    }

    public static byte[] encrypt(byte[] data) {
        return Base64.encode(data, Base64.NO_WRAP);
    }
}
