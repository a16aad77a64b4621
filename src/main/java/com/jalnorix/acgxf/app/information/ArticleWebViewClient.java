package com.jalnorix.acgxf.app.information;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.valrerel.app.ImageActivity;
import com.valrerel.app.util.LinkUtil;
import com.jalnorix.acgxf.app.fourm.FourmListActivity;
import com.jalnorix.bbs.util.ReceiverUtil;
import com.jalnorix.bbs.widget.LoadingDialog;

import java.net.URLDecoder;

class ArticleWebViewClient extends WebViewClient {

    final ArticleInfoActivity activity;

    ArticleWebViewClient(ArticleInfoActivity articleInfoActivity) {
        activity = articleInfoActivity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        if (!("" == url || url == null)) {
            if (url.startsWith("api://")) {
                String url2 = url;
                try {
                    url2 = URLDecoder.decode(url2.replace("api://", ""), "utf-8");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Intent intent = new Intent(activity.activity, ArticleInfoActivity.class);
                intent.putExtra("url", url2);
                activity.startActivity(intent);
            } else if (url.startsWith("img://")) {
                String url3 = url;
                try {
                    url3 = URLDecoder.decode(url3.replace("img://", ""), "utf-8");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Intent intent = new Intent(activity.activity, ImageActivity.class);
                intent.putExtra("url", url3);
                activity.startActivity(intent);
            } else if (url.startsWith("tq://") || url.startsWith("http://tq.portal.example/")) {
                String url4 = url;
                if (url4.startsWith("tq://")) {
                    try {
                        url4 = URLDecoder.decode(url4.replace("tq://", ""), "utf-8");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                LinkUtil.openTqLink(activity.activity, url4);
            } else if (url.startsWith("video://") || (url.startsWith("http://v.youku.com/") && url.endsWith("/v.m3u8"))) {
                String url5 = url;
                if (url5.startsWith("video://")) {
                    try {
                        url5 = URLDecoder.decode(url5.replace("video://", ""), "utf-8");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                LinkUtil.playVideo(activity.activity, url5);
            } else if (url.contains("api.portal.example")) {
                Intent intent = new Intent(activity.activity, ArticleInfoActivity.class);
                intent.putExtra("url", url);
                activity.startActivity(intent);
            } else if (url.contains("bbs.portal.example")) {
                if (!url.contains("thread")) {
                    int iId = Integer.parseInt(Uri.parse(url).getLastPathSegment().replaceAll("^\\D*(\\d+).*$", "$1"));
                    Intent intent7 = new Intent(activity.activity, FourmListActivity.class);
                    intent7.putExtra("id", iId);
                    activity.startActivity(intent7);
                } else {
                    ReceiverUtil.openThread(activity.activity, url);
                }
            } else {
                LinkUtil.openUrl(activity.activity, url);
            }
        }
        return true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        LoadingDialog.dismiss();
        activity.emptyLayout.setVisibility(View.GONE);
        activity.webView.setVisibility(View.VISIBLE);
        activity.webView.scrollBy(0, 5);
    }

    @Override
    public void onPageStarted(WebView webView, String str, Bitmap bitmap) {
        super.onPageStarted(webView, str, bitmap);
    }

    @Override
    public void onReceivedError(WebView myWebView, int i, String str, String url1) {
        activity.emptyLayout.setVisibility(View.VISIBLE);
        activity.webView.setVisibility(View.GONE);
        super.onReceivedError(myWebView, i, str, url1);
    }
}
