// Stands in for the JPush push service's start-up call: does nothing (no push service here).
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    /**
     * This stub does nothing, unlike JPush, whose init starts its push service.
     */
    public static void init(Context context) {
    }
}
