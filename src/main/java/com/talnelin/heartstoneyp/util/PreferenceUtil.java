/*
 * Reads one boolean player setting from the default shared preferences, true when it was never
 * stored.
 */
package com.talnelin.heartstoneyp.util;

import android.content.Context;
import android.preference.PreferenceManager;

public class PreferenceUtil {

    /** A player setting, on unless set off; when off, the player opens with the post view closed. */
    public static boolean isEnabled(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("danmaku_post_enabled", true);
    }
}
