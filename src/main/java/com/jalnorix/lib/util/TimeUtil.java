/*
 * Formats epoch milliseconds to minute precision, dropping seconds, in the default time zone; a
 * new formatter per call means no instance is shared between threads.
 */
package com.jalnorix.lib.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtil {
    /** e.g. "2024-05-01 18:30". */
    public static String formatTime(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(millis));
    }

    public static long currentTime() {
        return System.currentTimeMillis();
    }
}
