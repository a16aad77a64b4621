/*
 * Runs one blocking GET for the topic list, building the query from the owning loader's params
 * when call runs, and parses the body into a SpecialListJson. A null body yields null. On the
 * first successful response while the static flag is set, the raw text is also written to the file
 * cache.
 */
package com.jalnorix.acgxf.app.connector;

import com.jalnorix.acgxf.app.entity.SpecialListJson;
import com.jalnorix.bbs.http.callback.HttpCallable;
import com.jalnorix.lib.util.CacheUtil;
import com.jalnorix.lib.util.DisplayUtil;
import com.jalnorix.lib.util.HttpHelper;

/**
 * 加载专题列表的请求任务
 *
 */
class SpecialListCallable implements HttpCallable {
    final SpecialListLoader owner;

    SpecialListCallable(SpecialListLoader owner) {
        this.owner = owner;
    }

    @Override
    public Object call() {
        // Arguments follow the template's slot order: helper, list, img, summary, mag, lastid,
        // lasttime, limit.
        String url = owner.buildUrl(owner.apiUrlTemplate, owner.params.helper, owner.params.list,
                owner.params.img, owner.params.summary, owner.params.mag, owner.params.lastId, owner.params.lastTime, owner.params.limit);
        HttpHelper request = new HttpHelper();
        byte[] bytes = request.get(url);
        if (bytes == null) {
            return null;
        } else {
            Object obj = CacheUtil.parseJson(bytes, SpecialListJson.class);
            DisplayUtil.log("", "" + new String(bytes));

            //只有首次请求的数据才会写入到文件缓存中
            if (SpecialListLoader.firstRequest) {
                // Uses the same key as getPosts, prefix plus the lastId current when the request
                // ran, so the two agree on where a page lives.
                CacheUtil.saveCache(owner.context, owner.cacheKeyPrefix + owner.params.lastId, new String(bytes));
                SpecialListLoader.firstRequest = false;
            }
            return obj;
        }
    }
}
