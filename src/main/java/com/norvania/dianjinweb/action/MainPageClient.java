/*
 * WebViewClient for the main page. It records each URL as loading starts and hides the WebView
 * while the main URL loads or after an error. It shows the view again once a non-special page
 * finishes.
 */
package com.norvania.dianjinweb.action;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.norvania.dianjinweb.web.DianjinWebAcitivity;

public class MainPageClient extends WebViewClient {

    final DianjinWebAcitivity activity;

    public MainPageClient(DianjinWebAcitivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        super.onLoadResource(view,url);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // Only non-special URLs reveal the view. For the main URL, JsResponder can also reveal it
        // when the list result arrives.
        if (DianjinWebAcitivity.getWebView(activity).getVisibility() != View.VISIBLE
                && !DianjinWebAcitivity.isSpecialUrl(activity, url)) {
            DianjinWebAcitivity.getWebView(activity).setVisibility(View.VISIBLE);
        }

        super.onPageFinished(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // Steps run in order: record the URL, hide the view for the main URL, then invoke the
        // bridge method with a null target and the URL as its only argument.
        DianjinWebAcitivity.setCurrentUrl(activity, url);

        if (TextUtils.equals(url, ConfigProvider.getInstance().getMainUrl()))
            view.setVisibility(View.INVISIBLE);

        DianjinWebAcitivity.getBridgeMethod(activity).invoke(null, new Object[]{url});

        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // Shows the error page and hides the WebView, matching the onError handling in the list
        // callbacks.
        activity.showErrorPage();

        DianjinWebAcitivity.getWebView(activity).setVisibility(View.INVISIBLE);

        super.onReceivedError(view, errorCode, description, failingUrl);
    }

    /**
     * Every navigation is loaded into the same WebView, and returning true stops the default
     * handling, so links never open outside this view.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        DianjinWebAcitivity.getWebView(activity).loadUrl(url);

        return true;
    }
}
