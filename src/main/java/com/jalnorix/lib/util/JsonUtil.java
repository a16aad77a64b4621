/*
 * Delegates straight to CacheUtil.parseJson, so that method's handling of null or malformed data
 * applies unchanged.
 */
package com.jalnorix.lib.util;

/**
 * JSON bytes to objects (the same parsing as CacheUtil.parseJson).
 */
public class JsonUtil {
    public static <T> T parse(byte[] data, Class<T> cls) {
        return CacheUtil.parseJson(data, cls);
    }
}
