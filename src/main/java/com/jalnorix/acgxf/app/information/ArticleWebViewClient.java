/*
 * Handles every link tapped in an article page instead of letting the WebView follow it, and
 * switches between the page and the empty layout when loading ends or fails. Custom schemes (api,
 * img, tq, video) carry a URL-encoded target after the prefix; it is decoded and sent to a new
 * article screen, the image viewer or LinkUtil. Known hosts map to the article, forum list or
 * thread screens, and anything else goes to LinkUtil.openUrl.
 */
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
                String articleUrl = url;
                try {
                    articleUrl = URLDecoder.decode(articleUrl.replace("api://", ""), "utf-8");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Intent intent = new Intent(activity.activity, ArticleInfoActivity.class);
                intent.putExtra("url", articleUrl);
                activity.startActivity(intent);
            } else if (url.startsWith("img://")) {
                String imageUrl = url;
                try {
                    imageUrl = URLDecoder.decode(imageUrl.replace("img://", ""), "utf-8");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Intent intent = new Intent(activity.activity, ImageActivity.class);
                intent.putExtra("url", imageUrl);
                activity.startActivity(intent);
            } else if (url.startsWith("tq://") || url.startsWith("http://tq.portal.example/")) {
                String tqUrl = url;
                if (tqUrl.startsWith("tq://")) {
                    try {
                        tqUrl = URLDecoder.decode(tqUrl.replace("tq://", ""), "utf-8");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                LinkUtil.openTqLink(activity.activity, tqUrl);
            } else if (url.startsWith("video://") || (url.startsWith("http://v.youku.com/") && url.endsWith("/v.m3u8"))) {
                String videoUrl = url;
                if (videoUrl.startsWith("video://")) {
                    try {
                        videoUrl = URLDecoder.decode(videoUrl.replace("video://", ""), "utf-8");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                LinkUtil.playVideo(activity.activity, videoUrl);
            } else if (url.contains("api.portal.example")) {
                Intent intent = new Intent(activity.activity, ArticleInfoActivity.class);
                intent.putExtra("url", url);
                activity.startActivity(intent);
            } else if (url.contains("bbs.portal.example")) {
                // Any URL containing "thread" anywhere opens as a thread; all others are treated
                // as forum lists.
                if (!url.contains("thread")) {
                    // Takes the first run of digits in the last path segment as the forum id, e.g.
                    // forum-12.html gives 12. A segment with no digits is left unchanged, and
                    // parseInt then throws NumberFormatException.
                    int forumId = Integer.parseInt(Uri.parse(url).getLastPathSegment().replaceAll("^\\D*(\\d+).*$", "$1"));
                    Intent intent = new Intent(activity.activity, FourmListActivity.class);
                    intent.putExtra("id", forumId);
                    activity.startActivity(intent);
                } else {
                    ReceiverUtil.openThread(activity.activity, url);
                }
            } else {
                LinkUtil.openUrl(activity.activity, url);
            }
        }
        // True is returned on every path, so the WebView never navigates by itself.
        return true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // Dismisses the dialog shown in ArticleLoadTask.onPreExecute and shows the WebView that it
        // hid.
        LoadingDialog.dismiss();
        activity.emptyLayout.setVisibility(View.GONE);
        activity.webView.setVisibility(View.VISIBLE);
        activity.webView.scrollBy(0, 5);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // On a load error, the empty layout with its failure message takes the page's place.
        activity.emptyLayout.setVisibility(View.VISIBLE);
        activity.webView.setVisibility(View.GONE);
        super.onReceivedError(view, errorCode, description, failingUrl);
    }
}
