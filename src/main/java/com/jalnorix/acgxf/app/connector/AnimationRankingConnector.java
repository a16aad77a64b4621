/*
 * Builds ranking requests against the acg endpoint and passes them to the inherited HttpConnector
 * loaders. The overall ranking goes through loadWithCache under cacheFileName, and
 * loadCachedRanking reads that same file back synchronously. Rankings by category go through
 * request with no cache file and arrive as NewFanEntity rather than AnimationRankingJson.
 */
package com.jalnorix.acgxf.app.connector;

import android.content.Context;

import com.jalnorix.acgxf.app.AppConfig;
import com.jalnorix.acgxf.app.entity.AnimationRankingJson;
import com.jalnorix.acgxf.app.entity.NewFanEntity;
import com.jalnorix.bbs.http.connector.HttpConnector;
import com.jalnorix.bbs.http.request.ResponseCallback;
import com.jalnorix.lib.util.CacheUtil;
import com.jalnorix.lib.util.DisplayUtil;

public class AnimationRankingConnector extends HttpConnector {
    
    
    private final static String BASE_URL_PREFIX = AppConfig.baseUrl  + "/index.php?c=acg&a=";
    /**
     * Shared by loadCachedRanking and requestRanking, so the synchronous read and the cached
     * request point at the same file.
     */
    private final String cacheFileName = "animationRanking_cache.xml";
    /** 接口方法：获取动画排行 */
    private final String rankingMethod = "getVedioRankList";
    private final String categoryMethodFormat = "getListByCategory&cat_id=%s";
    
    public AnimationRankingConnector(Context context) {
        super(context);
    }
    
    public AnimationRankingJson loadCachedRanking() {
        return CacheUtil.readCache(context, cacheFileName, AnimationRankingJson.class);
    }
    
    public void requestRanking(
            ResponseCallback<AnimationRankingJson> callback) {
        StringBuffer sb = new StringBuffer(BASE_URL_PREFIX);
        sb.append(rankingMethod);
        String url = super.buildUrl(sb.toString());

        DisplayUtil.log("AnimationRankingConnector", url);
        super.loadWithCache(url, cacheFileName, AnimationRankingJson.class, callback);
    }
    public void requestRankingByCategory(String categoryId,
            ResponseCallback<NewFanEntity> callback) {
        StringBuffer sb = new StringBuffer(BASE_URL_PREFIX);
        // categoryId is inserted as given, with no URL encoding; for "12" the text passed to
        // buildUrl ends in a=getListByCategory&cat_id=12.
        sb.append(String.format(categoryMethodFormat, categoryId));
        String url = super.buildUrl(sb.toString());
        
        DisplayUtil.log("AnimationRankingConnector", url);
        super.request(url, NewFanEntity.class, callback);
    }
}
