/*
 * Null-safe string checks: isEmpty counts only null and length zero, so a string of spaces is not
 * empty but is blank.
 */
package com.jalnorix.lib.util;

public class StringUtil {
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static boolean isNotEmpty(String s) {
        return !isEmpty(s);
    }

    /** null, empty or only whitespace. */
    public static boolean isBlank(String s) {
        return s == null || s.trim().length() == 0;
    }
}
