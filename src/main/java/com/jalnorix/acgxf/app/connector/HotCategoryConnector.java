/*
 * Fetches hot categories from the acg endpoint through the cached loader, and reads the stored
 * copy back synchronously from the same cache file.
 */
package com.jalnorix.acgxf.app.connector;

import android.content.Context;

import com.jalnorix.acgxf.app.AppConfig;
import com.jalnorix.acgxf.app.entity.HotCategoryJson;
import com.jalnorix.acgxf.app.util.LogUtil;
import com.jalnorix.bbs.http.connector.HttpConnector;
import com.jalnorix.bbs.http.request.ResponseCallback;
import com.jalnorix.lib.util.CacheUtil;

public class HotCategoryConnector extends HttpConnector {
    private final static String BASE_URL_PREFIX = AppConfig.baseUrl
            + "/index.php?c=acg&a=";
    /** 接口方法：获取热门分类 */
    private final String methodName = "getHotCategory";

    public HotCategoryConnector(Context context) {
        super(context);
    }

    public HotCategoryJson loadCachedHotCategory() {
        // This literal must stay identical to the one in requestHotCategory so that the read
        // targets the file that the request passes to loadWithCache.
        return CacheUtil.readCache(context, "hotCategoyResult_cache.xml",
                HotCategoryJson.class);
    }

    public void requestHotCategory(
            ResponseCallback<HotCategoryJson> callback) {
        // The text passed to buildUrl is BASE_URL_PREFIX followed by getHotCategory, so it ends in
        // a=getHotCategory.
        StringBuffer sb = new StringBuffer(BASE_URL_PREFIX);
        sb.append(methodName);
        String url = super.buildUrl(sb.toString());

        LogUtil.log("HotCategoyConnector", url);
        super.loadWithCache(url, "hotCategoyResult_cache.xml",
                HotCategoryJson.class, callback);
    }
}
