/*
 * Thin static wrapper over one private SharedPreferences file, opened on first use from the
 * application context. putParam picks the typed put by the runtime class of the value and writes
 * with apply. getParam picks the typed get by the class of the default and casts the result to the
 * caller's type. A key should therefore be written and read with the same type each time.
 */
package com.pelvatix.supplychain.base;

import android.content.Context;
import android.content.SharedPreferences;

import com.pelvatix.supplychain.App;

/**
 * App-wide key/value settings in one SharedPreferences file. The type of the default (or of the
 * value put) decides how a key is stored and read, so a key must always be used with one type.
 */
public class GlobalPreference {

    private static final String FILE_NAME = "global_preference";

    /**
     * Filled once by preferences(), which is synchronized so that two first callers open the file
     * only once.
     */
    private static SharedPreferences sPreferences;

    private GlobalPreference() {
    }

    private static synchronized SharedPreferences preferences() {
        if (sPreferences == null) {
            sPreferences = App.application.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        }
        return sPreferences;
    }

    /**
     * Stores a String, Boolean, Integer, Long or Float; any other value is stored as its string
     * form. A null value removes the key.
     */
    public static void putParam(String key, Object value) {
        SharedPreferences.Editor editor = preferences().edit();
        // A null value removes the key, so a later getParam returns its default.
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // Any other type is stored as its string form; for example, a Double 1.5 is stored as
            // the text "1.5" and can only be read back with a String default.
            editor.putString(key, value.toString());
        }
        // apply updates the in-memory map at once and writes to disk in the background, reporting
        // no failure.
        editor.apply();
    }

    /**
     * Reads the key with the type of the default; the default comes back when the key is unset.
     */
    @SuppressWarnings("unchecked")
    public static <T> T getParam(String key, T defaultValue) {
        SharedPreferences sp = preferences();
        // Checked first so that an unset key returns the default object itself, even when the
        // default is null.
        if (!sp.contains(key)) {
            return defaultValue;
        }
        Object value;
        // Example: getParam("k", 0) reads with getInt; if "k" was stored as a String,
        // SharedPreferences throws ClassCastException.
        if (defaultValue instanceof Boolean) {
            value = sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Integer) {
            value = sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Long) {
            value = sp.getLong(key, (Long) defaultValue);
        } else if (defaultValue instanceof Float) {
            value = sp.getFloat(key, (Float) defaultValue);
        } else {
            // Any other default type, including null, is read as a String; with a Double default
            // the returned text fails only where the caller uses it as a Double, because the cast
            // to T is unchecked.
            value = sp.getString(key, defaultValue == null ? null : defaultValue.toString());
        }
        return (T) value;
    }

    public static void removeKey(String key) {
        preferences().edit().remove(key).apply();
    }
}
