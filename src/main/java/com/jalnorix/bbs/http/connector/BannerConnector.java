/*
 * Adds only getCacheKey to HttpConnector: a fixed key string that subclasses override to keep
 * separate entries.
 */
package com.jalnorix.bbs.http.connector;

import android.content.Context;

/**
 * Banner connector; subclasses give their own cache key.
 */
public class BannerConnector extends HttpConnector {

    public BannerConnector(Context context) {
        super(context);
    }

    public String getCacheKey() {
        return "BannerCacheData";
    }
}
