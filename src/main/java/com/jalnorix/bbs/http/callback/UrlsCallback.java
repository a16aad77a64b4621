/*
 * A single-method listener that receives an array of image URLs.
 */
package com.jalnorix.bbs.http.callback;

/**
 * Hands back the image list; an empty array means no images.
 */
public interface UrlsCallback {
    public void onUrls(String[] urls);
}
