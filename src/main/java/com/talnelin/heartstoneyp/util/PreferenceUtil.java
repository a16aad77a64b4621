package com.talnelin.heartstoneyp.util;

import android.content.Context;
import android.preference.PreferenceManager;

public class PreferenceUtil {

    /** Whether the danmaku post view stays as it is when the player loads; on unless set off. */
    public static boolean isEnabled(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("danmaku_post_enabled", true);
    }
}
