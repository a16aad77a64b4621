// Stands in for the obfuscated Gson TypeToken: hands on to com.google.gson.reflect.TypeToken (gson 2.9.0).
package com.a.a.c;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public abstract class a<T> extends TypeToken<T> {
    protected a() {
    }

    /** The subclass's type argument. */
    public Type b() {
        return getType();
    }
}
