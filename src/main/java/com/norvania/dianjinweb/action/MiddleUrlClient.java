/*
 * WebViewClient that intercepts page starts for two fixed pseudo-URLs carrying params and passes
 * them to the activity's middle-URL handlers.
 */
package com.norvania.dianjinweb.action;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.norvania.dianjinweb.web.DianjinWebAcitivity;

public class MiddleUrlClient extends WebViewClient {

    final DianjinWebAcitivity activity;

    public MiddleUrlClient(DianjinWebAcitivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        if (url.startsWith("http://middle/?params=")) {
            DianjinWebAcitivity.handleMiddleUrl(activity, view, url);
        } else if(url.startsWith("http://middle2/?params=")) {
            DianjinWebAcitivity.handleMiddle2Url(activity, view, url);
        }

        super.onPageStarted(view, url, favicon);
    }
}
