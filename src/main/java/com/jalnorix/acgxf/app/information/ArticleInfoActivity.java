/*
 * Shows one article in a WebView. onCreate reads title, tag and url from the launching Intent,
 * sets up the title bar and empty-state layout, configures the WebView and then starts
 * ArticleLoadTask. That task and ArticleWebViewClient reach back into emptyLayout, webView,
 * activity and loader, so these fields must be set before loadArticle runs.
 */
package com.jalnorix.acgxf.app.information;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.valrerel.app.http.HttpLoader;
import com.jalnorix.acgxf.R;
import com.jalnorix.acgxf.app.util.TitleBar;
import com.jalnorix.bbs.widget.EmptyDataLayout;

public class ArticleInfoActivity extends Activity {

    EmptyDataLayout emptyLayout;
    private String title;
    private int tag;
    WebView webView;
    private String articleUrl;
    ArticleInfoActivity activity;
    HttpLoader loader;

    private void initLoadingLayout() {
        TitleBar.getInstance().init(this);
        TitleBar titleBar = TitleBar.getInstance();
        titleBar.showPanelThree();
        titleBar.setTitle(this.title);
        // The lookup goes through the activity field, which onCreate assigns before calling this
        // method; calling it any earlier would throw a NullPointerException.
        this.emptyLayout = (EmptyDataLayout) this.activity.findViewById(R.id.emptydata_layout);
        this.emptyLayout.setMessage("加载失败，请检查网络连接");
    }

    private void loadArticle() {
        new ArticleLoadTask(this).execute(new String[]{this.articleUrl});
    }

    private void initWebView() {
        this.webView = (WebView) findViewById(R.id.news_webview);
        // A fully transparent background lets the layout behind show through the page.
        this.webView.setBackgroundColor(Color.parseColor("#00000000"));
        this.webView.setVisibility(View.VISIBLE);

        WebSettings webSettings = this.webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBlockNetworkImage(false);
        webSettings.setLoadsImagesAutomatically(true);
        // The client routes link taps and switches between the page and the empty layout.
        this.webView.setWebViewClient(new ArticleWebViewClient(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_web_info);
        this.activity = this;
        this.title = getIntent().getStringExtra("title");
        this.tag = getIntent().getIntExtra("tag", 0);
        this.articleUrl = getIntent().getStringExtra("url");
        System.out.println("article_url:" + this.articleUrl);
        // This order matters: initWebView must come before loadArticle because the task hides
        // webView in onPreExecute.
        initLoadingLayout();
        initWebView();
        loadArticle();
    }

    @Override
    protected void onDestroy() {
        // Replaces the article with a trivial document before the activity is torn down.
        this.webView.loadData("<a></a>", "text/html", "utf-8");
        super.onDestroy();
    }


}
