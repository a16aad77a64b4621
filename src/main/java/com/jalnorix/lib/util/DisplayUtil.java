package com.jalnorix.lib.util;

import android.content.Context;
import android.util.Log;

public class DisplayUtil {
    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static int dpToPx(Context context, int dp) {
        return DensityUtil.dip2px(context, dp);
    }
}
