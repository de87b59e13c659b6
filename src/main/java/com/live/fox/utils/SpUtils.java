/*
 * Wraps a SharedPreferences file chosen by name: every getInstance variant ends in the private
 * constructor, which looks the file up on the application context. Writes go through edit() and
 * apply(), so each put is visible to reads at once and reaches disk in the background.
 */
package com.live.fox.utils;

import android.content.Context;
import android.content.SharedPreferences;


/**
 * One named SharedPreferences file per instance; the nameless instance uses the "default" file.
 */
public final class SpUtils {
    private final SharedPreferences sharedPreferences;

    private SpUtils(String name) {
        // AppContext.getApp() must be set before the first instance. MODE_PRIVATE keeps the file
        // to this app.
        sharedPreferences = AppContext.getApp().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /** The application's context keeps one SharedPreferences per name, so every instance of a name shares it. */
    public static SpUtils getInstance(String name) {
        return new SpUtils(name);
    }

    public static SpUtils getInstance() {
        return getInstance("default");
    }

    public static SpUtils getDefault() {
        return getInstance();
    }

    public static SpUtils getDefaultSp() {
        return getInstance();
    }

    public static SpUtils of(String name) {
        return getInstance(name);
    }

    public static SpUtils get(String name) {
        return getInstance(name);
    }

    public static SpUtils getSp(String name) {
        return getInstance(name);
    }

    public static SpUtils getPreferences(String name) {
        return getInstance(name);
    }

    public SharedPreferences getSharedPreferences() {
        return sharedPreferences;
    }

    /** Booleans, ints, longs and floats keep their type; anything else is stored as its text. */
    public void put(String key, Object value) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Other types, such as Double or Short, fall to the text branch: 1.5 is stored as "1.5"
        // and must be read back with getString.
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // A null value stored through putString removes the key.
            editor.putString(key, value == null ? null : String.valueOf(value));
        }
        editor.apply();
    }

    public void putString(String key, String value) {
        sharedPreferences.edit().putString(key, value).apply();
    }

    public void putInt(String key, int value) {
        sharedPreferences.edit().putInt(key, value).apply();
    }

    public void putBoolean(String key, boolean value) {
        sharedPreferences.edit().putBoolean(key, value).apply();
    }

    public String getString(String key) {
        // A missing key reads as an empty string here.
        return getString(key, "");
    }

    public String getString(String key, String defValue) {
        return sharedPreferences.getString(key, defValue);
    }

    public boolean getBoolean(String key, boolean defValue) {
        // Reading a key stored under another type, such as text from put, throws
        // ClassCastException.
        return sharedPreferences.getBoolean(key, defValue);
    }

    public boolean contains(String key) {
        return sharedPreferences.contains(key);
    }

    public void clear() {
        // Removes every key in this file only.
        sharedPreferences.edit().clear().apply();
    }
}
