/*
 * Forwards isEmpty and isBlank to StringUtil unchanged, under the name TextUtil.
 */
package com.valrerel.app.util;

import com.jalnorix.lib.util.StringUtil;

/**
 * The same text checks as StringUtil, under this name.
 */
public class TextUtil {

    public static boolean isEmpty(String text) {
        return StringUtil.isEmpty(text);
    }

    /**
     * True for null, empty or whitespace-only text.
     */
    public static boolean isBlank(String text) {
        return StringUtil.isBlank(text);
    }
}
