/*
 * Keeps one toast for the whole process. The single lazily made instance holds the toast shown
 * last, and show cancels it before making the next one, so quick messages replace each other
 * instead of queueing.
 */
package com.talnelin.heartstoneyp.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows one toast at a time; a new one replaces the one still showing.
 */
public class ToastManager {

    private static ToastManager instance;
    private Toast toast;

    /**
     * Synchronized so that two threads making the first call at once still create only one
     * instance.
     */
    public static synchronized ToastManager getInstance() {
        if (instance == null) {
            instance = new ToastManager();
        }
        return instance;
    }

    public void show(Context context, int resId) {
        // Resolves the string resource, then takes the text path.
        show(context, context.getString(resId));
    }

    public void show(Context context, String text) {
        cancel();
        toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        toast.show();
    }

    public void cancel() {
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
    }
}
