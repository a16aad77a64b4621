package com.jalnorix.acgxf.app.connector;

import android.content.Context;
import android.os.Handler;

import com.jalnorix.acgxf.app.callback.ResultCallback;
import com.jalnorix.bbs.config.BbsConfig;
import com.jalnorix.bbs.http.request.Request;
import com.jalnorix.lib.util.DisplayUtil;

public abstract class BaseConnector {
	
	protected Context context;
	protected String appKey;
	protected String appSecret;
	protected final String networkTag = "网络访问";
	
	public BaseConnector(Context context){
		this.context = context;
		appKey = BbsConfig.appKey;
		appSecret = BbsConfig.appSecret;
	}
	
	
	/**
	 * 把 URL 中得 "%d" 替换成 "%s"，再用 idstr 替换第一个占位符
	 * 
	 * @param endpoint
	 * @param idstr
	 * @return
	 */
	private String replacePlaceholder(String endpoint, String idstr) {
		// Converting %d to %s first makes the two placeholder kinds interchangeable, and each call
		// then fills only the leftmost one.
		endpoint = endpoint.replace("%d", "%s");
		int index = 0;
		if (endpoint.indexOf("%s") != -1) {
			index = endpoint.indexOf("%s");
		} else {
			new Exception("字符串格式转换错误");
		}
		return endpoint.substring(0, index) + idstr
				+ endpoint.substring(index + 2, endpoint.length());
	}
	
	/**
	 * 补全 url 参数
	 * 
	 * @param uri
	 * @param placeholderValues
	 *            占位符 %d 对应的 String 值
	 * @return
	 */
	public String buildUrl(String uri,Object... placeholderValues){
		for (int i = 0; placeholderValues != null && i < placeholderValues.length; i++) {
			uri = replacePlaceholder(uri, "" + placeholderValues[i]);
		}
		// The separator depends on whether a query already exists: "/Post/12" gets "?dk=", while
		// "/Post/12?count=20" gets "&dk=".
		int queryStart = uri.indexOf("?");
		if (queryStart == -1) {
			uri += "?";
		} else {
			uri += "&";
		}
		String url = uri  + "dk=" +appKey+"&ak="+appSecret ;
		// 如果 url 没有 base url 则添加
		if(url.indexOf("http://")==-1){
			url = BbsConfig.apiBaseUrl + url;
		}
		DisplayUtil.log(networkTag, "请求URL：" + url);
		return url;
	}
	
	
	public void execute(Request request, ResultCallback callback){
		// The Handler is created here, so it binds to the caller's Looper. execute must be called
		// from a thread that has a Looper, and the callback runs on that thread.
		Handler handler = new ResultHandler(this, callback);
		new RequestThread(this, request, handler).start();				
	}
	
	
	
	
}
