// Stands in for Umeng share's QZone content.
package com.umeng.socialize.media;

public class QZoneShareContent extends BaseShareContent {
    String appWebSite;

    public QZoneShareContent() {
    }

    public void setAppWebSite(String url) {
        appWebSite = url;
    }
}
