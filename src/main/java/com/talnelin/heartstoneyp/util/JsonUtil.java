/*
 * Parses JSON text into an instance of the given class with Gson, making a new Gson for each call.
 */
package com.talnelin.heartstoneyp.util;

import com.google.gson.Gson;

public class JsonUtil {

    /** Null for null or empty text. */
    public static <T> T fromJson(String json, Class<T> cls) {
        return new Gson().fromJson(json, cls);
    }
}
