/*
 * Hands out the wall's fixed main-page and ad-list addresses, and reads the page's state-push
 * callback name from a private preferences file, falling back to the empty default when that key
 * is absent.
 */
package com.norvania.dianjinweb.action;

import android.content.Context;

/**
 * 积分墙配置：主页地址与状态推送回调名
 */
public class ConfigProvider {

    private static final ConfigProvider instance = new ConfigProvider();

    private final String mainUrl = "http://wall.example/index.html";

    private final String adListUrl = "http://wall.example/ads";

    public static ConfigProvider getInstance() {
        return instance;
    }

    public String getMainUrl() {
        return mainUrl;
    }

    public String getAdListUrl() {
        return adListUrl;
    }

    public String getCallbackName(Context context) {
        return context.getSharedPreferences("provider_center", Context.MODE_PRIVATE).getString("refresh_ad_state", "");
    }
}
