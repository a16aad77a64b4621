/*
 * getInstance is synchronized, so concurrent first calls still create a single shared instance.
 */
package com.talnelin.heartstoneyp.app;

/**
 * The player's settings, one for the app.
 */
public class AppSettings {

    private static AppSettings instance;

    public static synchronized AppSettings getInstance() {
        if (instance == null) {
            instance = new AppSettings();
        }
        return instance;
    }
}
