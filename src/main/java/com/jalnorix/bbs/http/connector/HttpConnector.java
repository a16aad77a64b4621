/*
 * Each load starts its own thread, so calls never block the caller and several loads can run at
 * once. loadWithCache and request differ only in whether a cache key is passed, and both return
 * before the network finishes. The static handler is bound to the main looper, so it works
 * wherever the connector is created.
 */
package com.jalnorix.bbs.http.connector;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.jalnorix.acgxf.app.connector.BaseConnector;
import com.jalnorix.bbs.http.request.ResponseCallback;
import com.jalnorix.lib.util.CacheUtil;
import com.jalnorix.lib.util.HttpHelper;

/**
 * BaseConnector (buildUrl, execute) plus JSON loads: the GET runs on a worker thread, and the
 * callback is called once on the UI thread with the parsed result, or null on failure.
 */
public class HttpConnector extends BaseConnector {

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public HttpConnector(Context context) {
        super(context);
    }

    /**
     * Returns the copy cached under key (or null) at once; the network result is parsed, cached
     * under key and handed to the callback.
     */
    public <T> T loadWithCache(String url, String key, Class<T> cls, ResponseCallback<T> callback) {
        // The read happens before the thread starts, so the returned copy is always the earlier
        // one, never this fetch. The caller may get stale data now and fresh data later in the
        // callback.
        T cached = CacheUtil.readCache(context, key, cls);
        load(url, key, cls, callback);
        return cached;
    }

    /** As loadWithCache, without the cache. */
    public <T> void request(String url, Class<T> cls, ResponseCallback<T> callback) {
        load(url, null, cls, callback);
    }

    private <T> void load(final String url, final String key, final Class<T> cls,
            final ResponseCallback<T> callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                byte[] data = new HttpHelper().get(url);
                final T result = data == null ? null : CacheUtil.parseJson(data, cls);
                // Only a body that parsed is cached, so a failed or malformed reply leaves the old
                // entry. The stored text is the same bytes just parsed, decoded as UTF-8.
                if (result != null && key != null) {
                    CacheUtil.writeCache(context, key, new String(data, HttpHelper.UTF8));
                }
                // Posted even when result is null, so the callback hears of failures too; with a
                // null callback the load only refreshes the cache.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onResult(result);
                        }
                    }
                });
            }
        }).start();
    }
}
