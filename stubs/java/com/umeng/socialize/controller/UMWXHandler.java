// Stands in for Umeng share's WeChat handler: keeps the titles it is given; nothing is sent.
package com.umeng.socialize.controller;

public class UMWXHandler {
    final String appId;
    final String url;
    String wxTitle;
    String circleTitle;

    public UMWXHandler(String appId, String url) {
        this.appId = appId;
        this.url = url;
    }

    public void setWXTitle(String title) {
        wxTitle = title;
    }

    public void setCircleTitle(String title) {
        circleTitle = title;
    }
}
