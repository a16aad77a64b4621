/*
 * BannerConnector variant whose only change is the cache key it reports, so this banner's data is
 * cached under its own key.
 */
package com.jalnorix.acgxf.app.connector;

import android.content.Context;

import com.jalnorix.bbs.http.connector.BannerConnector;

public class GroupsBannerConnector extends BannerConnector{
    private final String cacheKey = "Ccy_Groups_BannerCacheData";
	/**
	 * 构造方法
	 * @param context
	 */
    public GroupsBannerConnector(Context context) {
		super(context);
	}
    /**
	 * 返回缓存Key
	 * @return
	 */
	@Override
	public String getCacheKey(){
		return cacheKey;
	}
    
}
