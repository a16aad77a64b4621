/*
 * Lazily creates one shared wrapper over a private preferences file and reads or writes long
 * values in it. Writes go through apply, so a read right after sees the new value while the disk
 * write finishes later.
 */
package com.jalnorix.lib.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Values kept on the device across starts.
 */
public class PreferenceUtil {
    private static PreferenceUtil instance;
    private final SharedPreferences prefs;

    private PreferenceUtil(Context context) {
        // The application context is kept rather than the caller's, so the singleton never holds
        // an Activity; contexts passed to later getInstance calls are ignored.
        prefs = context.getApplicationContext().getSharedPreferences("lib_prefs", Context.MODE_PRIVATE);
    }

    public static synchronized PreferenceUtil getInstance(Context context) {
        if (instance == null) {
            instance = new PreferenceUtil(context);
        }
        return instance;
    }

    public long getLong(String key, long defValue) {
        return prefs.getLong(key, defValue);
    }

    public void putLong(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }
}
