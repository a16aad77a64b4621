/*
 * Timetable connector: builds its URL from AppConfig.baseUrl and loads it through the inherited
 * cache-then-network path.
 */
package com.jalnorix.bbs.http.connector;

import android.content.Context;

import com.jalnorix.acgxf.app.AppConfig;
import com.jalnorix.bbs.http.callback.ResponseCallback;

/**
 * HttpConnector for the timetable: generateUrl gives the timetable URL (plus path),
 * loadFromMem is loadWithCache.
 */
public class CacheConnector extends HttpConnector {

    public CacheConnector(Context context) {
        super(context);
    }

    /**
     * path is appended straight after the fixed query, so it should begin with "&": "&w=1" gives
     * index.php?c=acg&a=getTimeLine&w=1 before buildUrl.
     */
    public String generateUrl(String path) {
        return buildUrl(AppConfig.baseUrl + "/index.php?c=acg&a=getTimeLine" + path);
    }

    public <T> T loadFromMem(String url, String key, Class<T> cls, ResponseCallback<T> callback) {
        return loadWithCache(url, key, cls, callback);
    }
}
