package com.jalnorix.lib.util;

import java.util.HashMap;
import java.util.Map;

/**
 * Objects handed between screens in memory (e.g. "photos_return" from the album).
 */
public class DataCache {
    private static final Map<String, Object> data = new HashMap<String, Object>();

    public static synchronized Object get(String key) {
        return data.get(key);
    }

    public static synchronized void put(String key, Object value) {
        data.put(key, value);
    }
}
