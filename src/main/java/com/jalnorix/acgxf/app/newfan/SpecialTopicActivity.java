/*
 * Shows a topic page in a WebView. onCreate reads the "url" and "title" extras and sets up the
 * title bar and error layout. It then configures the WebView with TopicWebViewClient and loads the
 * url. TopicWebViewClient reads the activity's webView, emptyLayout and activity fields, so
 * initLoadView and initWebView must run before loadUrl.
 */
package com.jalnorix.acgxf.app.newfan;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.jalnorix.acgxf.R;
import com.jalnorix.acgxf.app.AppConfig;
import com.jalnorix.acgxf.app.util.TitleBar;
import com.jalnorix.bbs.widget.EmptyDataLayout;

public class SpecialTopicActivity extends Activity {

	/**
	 * Self reference set in onCreate before initLoadView, which finds the error layout through it;
	 * TopicWebViewClient also uses it as the Activity for dialogs and new screens.
	 */
	SpecialTopicActivity activity;
	private String url;
	private String title;
	WebView webView;
	EmptyDataLayout emptyLayout;

	private void initLoadView() {
		TitleBar bar = new TitleBar();
		bar.init(this);
		bar.showPanelThree();
		bar.setTitle(title);

		emptyLayout = (EmptyDataLayout) activity.findViewById(R.id.error_layout);
		emptyLayout.setMessage("\u52a0\u8f7d\u5931\u8d25\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u8fde\u63a5");
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void initWebView() {
		webView = (WebView) findViewById(R.id.webView);
		// A fully transparent background color lets the layout behind the page show through.
		webView.setBackgroundColor(Color.parseColor("#00000000"));
		webView.setVisibility(View.VISIBLE);
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setBlockNetworkImage(false);
		webSettings.setLoadsImagesAutomatically(true);
		webSettings.setUserAgentString(AppConfig.userAgent);

		webView.setWebViewClient(new TopicWebViewClient(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_specialtopic);

		activity = this;

		Intent intent = getIntent();
		url = intent.getStringExtra("url");
		title = intent.getStringExtra("title");

		initLoadView();
		initWebView();

		webView.loadUrl(url);
	}

	@Override
	protected void onDestroy() {
		webView.loadData("<a></a>", "text/html", "utf-8");
		super.onDestroy();
	}

}
