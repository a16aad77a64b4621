/*
 * Formats Unix timestamps given in seconds as yyyy-MM-dd HH:mm:ss text in the default time zone.
 */
package com.jalnorix.acgxf.app.util;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期格式化工具类
 *
 */
public class DateFormatter {

    public static String formatTime(long timeMillis) {
        SimpleDateFormat format = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");
        // Seconds become milliseconds here; an input of 60 gives one minute past the epoch.
        return format.format(new Date(timeMillis * 1000));
    }

    public static String formatTime(String timeStamp) {
        // Non-numeric or empty text throws NumberFormatException.
        return formatTime(Long.parseLong(timeStamp));
    }
}
