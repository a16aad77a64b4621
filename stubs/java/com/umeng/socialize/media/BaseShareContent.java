// Stands in for Umeng share's per-platform content: keeps the text, title, target URL and image it is given.
package com.umeng.socialize.media;

public abstract class BaseShareContent {
    String shareContent;
    String title;
    String targetUrl;
    UMImage shareImage;

    BaseShareContent() {
    }

    BaseShareContent(UMImage image) {
        shareImage = image;
    }

    public void setShareContent(String content) {
        shareContent = content;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTargetUrl(String url) {
        targetUrl = url;
    }

    public void setShareImage(UMImage image) {
        shareImage = image;
    }
}
