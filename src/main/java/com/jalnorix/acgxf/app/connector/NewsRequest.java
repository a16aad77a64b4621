/*
 * Runs on the worker thread started by BaseConnector.execute. It builds the news URL from the
 * owner's current query, downloads it and parses the result into NewsListJson.
 */
package com.jalnorix.acgxf.app.connector;

import com.jalnorix.acgxf.app.entity.NewsListJson;
import com.jalnorix.bbs.http.request.Request;
import com.jalnorix.lib.util.CacheUtil;
import com.jalnorix.lib.util.HttpHelper;

class NewsRequest implements Request {
	final NewsConnector owner;

	NewsRequest(NewsConnector owner) {
		this.owner = owner;
	}
	@Override
	public Object perform() {
		// The query is read here rather than when execute was called, so a refresh or loadMoreNews
		// made before this point changes the URL.
		String url = owner.buildUrl(owner.url_NewsList,owner.query.cat, owner.query.list, owner.query.img,owner.query.summary,
				owner.query.mag, owner.query.lastId, owner.query.lastTime, owner.query.limit);
		HttpHelper http = new HttpHelper();
		byte[] data = http.getFrom(url);
		if (data == null) {
			return null;
		} else {
			NewsListJson result = CacheUtil.parseJson(data, NewsListJson.class);
			// 只缓存第一次加载到的数据
			if(NewsConnector.isFirstLoad){
				// Only the first fetch in the process is cached, under news_page0_data plus the
				// lastId used, for example news_page0_data0 after refresh.
				CacheUtil.writeCache(owner.context, "news_page0_data" + owner.query.lastId,new String(data));
				NewsConnector.isFirstLoad = !NewsConnector.isFirstLoad;
			}
			return result;
		}
	}
	
}
