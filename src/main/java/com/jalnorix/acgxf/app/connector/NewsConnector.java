/*
 * Pages through the news list for one category. The constructor fixes the query, refresh resets
 * the paging cursor to 0, and loadMoreNews sets the cursor from the last item seen; both then run
 * a NewsRequest through execute. getNewsList reads the cached page keyed by the current lastId.
 */
package com.jalnorix.acgxf.app.connector;

import android.content.Context;

import com.jalnorix.acgxf.app.callback.ResultCallback;
import com.jalnorix.acgxf.app.entity.NewsListInfo;
import com.jalnorix.acgxf.app.entity.NewsListJson;
import com.jalnorix.lib.util.CacheUtil;

import java.util.List;

public class NewsConnector extends BaseConnector {
	/**
	 * Static, so every instance shares it; it flips to false after the first fetch in the process
	 * that returns data.
	 */
	public static boolean isFirstLoad = true;
	/**
	 * Has eight %s slots, which NewsRequest fills in the order cat, list, img, summary, mag,
	 * lastId, lastTime, limit.
	 */
	String url_NewsList = "http://api.animeportal.example/?c=Nzs&a=getlist&cat=%s&list=%s&img=%s&summary=%s&mag=%s&lastid=%s&lasttime=%s&limit=%s";
	NewsQuery query;

	public NewsConnector(Context context, String cat) {
		super(context);
		query = new NewsQuery();
		query.cat = cat;
		query.list = "";
		query.img = "1";
		query.summary = "1";// 获取摘要
		query.mag = "1";

		query.lastId = "0";
		query.lastTime = "0";
		query.limit = 20 + "";
	}

	/**
	 * 请求后台新闻
	 */
	private void fetchNews(ResultCallback callback) {
		super.execute(new NewsRequest(this), callback);
	}

	public List<NewsListInfo> getNewsList() {
		NewsListJson result = CacheUtil.readCache(context, "news_page0_data" + query.lastId,
				NewsListJson.class);
		return result != null ? result.posts : null;
	}

	/**
	 * 刷新最新
	 * 
	 * @param callback
	 */
	public void refresh(ResultCallback callback) {
		query.lastId = "0";
		query.lastTime = "0";

		fetchNews(callback);
	}

	public void loadMoreNews(ResultCallback callback, String lastid,
			String lasttime) {
		query.lastId = lastid;
		query.lastTime = lasttime;
		fetchNews(callback);
	}
}
