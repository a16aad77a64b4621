/*
 * Loads pages of the topic list for one type. The constructor fills default query params. refresh
 * resets the cursor to the start and loadPage moves it to a given last id and time, and both pass
 * a new SpecialListCallable to the base connector's execute with the caller's callback. getPosts
 * reads back a cached copy keyed by the prefix plus the current lastId.
 */
package com.jalnorix.acgxf.app.connector;

import android.content.Context;

import com.jalnorix.acgxf.app.callback.ResultCallback;
import com.jalnorix.acgxf.app.entity.SpecialListInfo;
import com.jalnorix.acgxf.app.entity.SpecialListJson;
import com.jalnorix.lib.util.CacheUtil;

import java.util.List;

/**
 * 专题列表数据加载器
 *
 */
public class SpecialListLoader extends BaseConnector {
    String apiUrlTemplate = "http://api.example/?c=Nzs&a=getlist&helper=%s&list=%s&img=%s&summary=%s&mag=%s&lastid=%s&lasttime=%s&limit=%s";
    public String cacheKeyPrefix = "";
    /**
     * Shared mutable query state: refresh and loadPage overwrite lastId and lastTime, and the
     * callable reads them only when call runs. If execute defers that call, a later refresh or
     * loadPage changes what an earlier request fetches.
     */
    SpecialListParams params;

    // 只有首次请求的数据会写入缓存
    public static boolean firstRequest = true;

    public SpecialListLoader(Context context, String type) {
        super(context);

        params = new SpecialListParams();
        params.helper = type;
        params.list = "";
        params.img = "1";
        params.summary = "";
        params.mag = "1";
        params.lastId = "";
        params.lastTime = "0";
        params.limit = "20";
    }

    private void requestData(ResultCallback callback) {
        SpecialListCallable callable = new SpecialListCallable(this);
        super.execute(callable, callback);
    }

    public List<SpecialListInfo> getPosts() {
        // After refresh the key is the prefix alone. Returns null when no entry parses for the
        // key, and passes on a null posts field as it is.
        SpecialListJson json = CacheUtil.readCache(context, cacheKeyPrefix + params.lastId, SpecialListJson.class);
        if (json != null) {
            return json.posts;
        } else {
            return null;
        }
    }

    /**
     * 刷新
     *
     * @param callback
     */
    public void refresh(ResultCallback callback) {
        params.lastId = "";
        params.lastTime = "0";
        requestData(callback);
    }

    /**
     * 加载更多
     *
     * @param callback
     */
    public void loadPage(ResultCallback callback, String lastId, String lastTime) {
        params.lastId = lastId;
        params.lastTime = lastTime;
        requestData(callback);
    }
}
