/*
 * Builds search-related requests against the acg endpoint. The video name list goes through
 * loadWithCache under searchResult_cache.xml, and loadCachedSearchResult reads that file back
 * synchronously. Keyword searches and hot keywords go through request, and keywords are
 * URL-encoded before they are formatted into the query.
 */
package com.jalnorix.acgxf.app.connector;

import android.content.Context;

import com.jalnorix.acgxf.app.AppConfig;
import com.jalnorix.acgxf.app.entity.AnimationJson;
import com.jalnorix.acgxf.app.entity.SearchResultNewFanJson;
import com.jalnorix.acgxf.app.entity.SearchTagJson;
import com.jalnorix.acgxf.app.util.LogUtil;
import com.jalnorix.bbs.http.connector.HttpConnector;
import com.jalnorix.bbs.http.request.ResponseCallback;
import com.jalnorix.lib.util.CacheUtil;
import com.jalnorix.lib.util.StringUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class SearchConnector extends HttpConnector {
    
   
    private final static String BASE_URL_PREFIX = AppConfig.baseUrl + "/index.php?c=acg&a=";
    /** 接口方法：获取影视名称列表  */
    private final String videoNameMethod ="getVedioNameList";
    private final String hotKeywordsMethod ="getHotKeyWords";
    // 接口方法：搜索动画
    private final String searchMethodFormat = "searchVedio&name=%s&offset=%d";
    
    public SearchConnector(Context context) {
        super(context);
    }
    
    /**
     * Same cache file name as requestVideoNames; the two literals must change together.
     */
    public AnimationJson loadCachedSearchResult() {
        return CacheUtil.readCache(context, "searchResult_cache.xml", AnimationJson.class);
    }
    
    /**
     * Results reach only the callback, because this method returns nothing; a synchronous copy
     * comes from loadCachedSearchResult.
     */
    public void requestVideoNames(ResponseCallback<AnimationJson> callback) {
        StringBuffer sb = new StringBuffer(BASE_URL_PREFIX);
        sb.append(videoNameMethod);
        String url = super.buildUrl(sb.toString());
        
        LogUtil.log("SearchConnector", url);
        super.loadWithCache(url, "searchResult_cache.xml", AnimationJson.class, callback);
    }
    
    public void searchVideos(String keyword, int offset, ResponseCallback<SearchResultNewFanJson> callback) {
        // The keyword is URL-encoded, e.g. "a b" becomes "a+b" and "a&b" "a%26b", so it reaches
        // the server whole.
        try {
            // Every Java platform must support utf-8, so the catch branch does not run in
            // practice; if it did, the raw keyword would be used.
            keyword = URLEncoder.encode(keyword,"utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        if(StringUtil.isEmpty(String.valueOf(offset))||String.valueOf(offset)==null){
            offset =1;
        }
        StringBuffer sb = new StringBuffer(BASE_URL_PREFIX);
        sb.append(String.format(searchMethodFormat, keyword, offset));
        String url = super.buildUrl(sb.toString());
        
        LogUtil.log("SearchConnector", url);
        // Search results skip the cache, unlike requestVideoNames.
        super.request(url, SearchResultNewFanJson.class, callback);
    }
    
    public void requestHotKeywords(ResponseCallback<SearchTagJson> callback) {
    	StringBuffer sb = new StringBuffer(BASE_URL_PREFIX);
    	sb.append(hotKeywordsMethod);
    	String url = super.buildUrl(sb.toString());
    	
    	LogUtil.log("SearchConnector", url);
    	// Hot keywords are fetched anew on every call, because request is used rather than
    	// loadWithCache.
    	super.request(url, SearchTagJson.class, callback);
    }
}
