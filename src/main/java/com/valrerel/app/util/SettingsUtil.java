/*
 * Lazily created singleton whose getString reads the default shared preferences through MainApp's
 * static context, so it needs no activity once MainApp.onCreate has run.
 */
package com.valrerel.app.util;

import android.preference.PreferenceManager;

import com.valrerel.app.MainApp;

/**
 * The user's settings, kept in the app's default shared preferences.
 */
public class SettingsUtil {

    private static SettingsUtil instance;

    /**
     * Synchronized so that two threads asking at once still get one instance.
     */
    public static synchronized SettingsUtil getInstance() {
        if (instance == null) {
            instance = new SettingsUtil();
        }
        return instance;
    }

    public String getString(String key, String defValue) {
        return PreferenceManager.getDefaultSharedPreferences(MainApp.getContext())
                .getString(key, defValue);
    }
}
