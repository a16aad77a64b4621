/*
 * Only onPageFinished is overridden; every finished page load closes the loading dialog, and the
 * base client handles everything else.
 */
package com.jalnorix.acgxf.app.newfan;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.jalnorix.bbs.widget.LoadingDialog;

/**
 * Keeps VoteActivity's pages in its WebView and dismisses the loading dialog that loadPage shows
 * once the page is done.
 */
class VoteWebViewClient extends WebViewClient {
    final VoteActivity activity;

    VoteWebViewClient(VoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        LoadingDialog.dismiss();
    }
}
