// Stands in for the JPush push service's start-up call under its obfuscated name: does nothing (no push service here).
package cn.jpush.android.b;

import android.content.Context;

public class f {

    /** init */
    public static void a(Context context) {
    }
}
