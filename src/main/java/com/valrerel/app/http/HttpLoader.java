/*
 * Builds a URL with query parameters once, in the constructor, and fetches it synchronously with
 * HttpHelper on each load.
 */
package com.valrerel.app.http;

import android.content.Context;

import com.jalnorix.lib.util.HttpHelper;

import java.util.Iterator;
import java.util.Map;

/**
 * A blocking GET of one page, with the given parameters added to its query (e.g. img=off).
 */
public class HttpLoader {

    private String url;

    public HttpLoader(Context context, String url, Map params) {
        this.url = url;
        if (params != null) {
            Iterator it = params.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry entry = (Map.Entry) it.next();
                // Uses ? for the first parameter and & after it: "a/b" with img=off and p=2 gives
                // "a/b?img=off&p=2". Keys and values are not encoded and follow the map's
                // iteration order.
                this.url += (this.url.contains("?") ? "&" : "?") + entry.getKey() + "=" + entry.getValue();
            }
        }
    }

    /**
     * Runs on a worker thread. Returns the body, or null on failure.
     */
    public byte[] load() {
        return new HttpHelper().get(url);
    }
}
