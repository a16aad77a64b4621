// Stands in for Umeng share's image: keeps its URL and target URL.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    final String imageUrl;
    String targetUrl;

    public UMImage(Context context, String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setTargetUrl(String url) {
        targetUrl = url;
    }
}
