// Stands in for the obfuscated Gson JsonSyntaxException (the served one is final).
package com.a.a;

import com.google.gson.JsonParseException;

public class ab extends JsonParseException {
    public ab(String msg, Throwable cause) {
        super(msg, cause);
    }
}
