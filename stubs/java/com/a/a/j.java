// Stands in for the obfuscated Gson class: hands on to com.google.gson.Gson (served).
package com.a.a;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

public class j {
    private final Gson gson = new Gson();

    public j() {
    }

    /** toJson */
    public String a(Object src) {
        return gson.toJson(src);
    }

    /** fromJson; bad JSON throws ab. */
    public <T> T a(String json, Class<T> classOfT) {
        try {
            return gson.fromJson(json, classOfT);
        } catch (JsonSyntaxException e) {
            throw new ab(e.getMessage(), e);
        }
    }
}
