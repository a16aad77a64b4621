/*
 * Shows the page named by the "url" extra in a WebView, titled from the "title" extra. onCreate
 * sets the layout before initWebView, which needs R.id.webView to exist. loadPage shows a loading
 * dialog before loading, and VoteWebViewClient receives the page events.
 */
package com.jalnorix.acgxf.app.newfan;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.jalnorix.acgxf.R;
import com.jalnorix.acgxf.app.util.TitleBar;
import com.jalnorix.bbs.widget.LoadingDialog;

public class VoteActivity extends Activity {

	private WebView webView;

	@SuppressLint("SetJavaScriptEnabled")
	private void initWebView() {
		TitleBar.getInstance().init(this);

		String title = getIntent().getStringExtra("title");

		TitleBar.getInstance().setTitle(title);

		webView = (WebView) findViewById(R.id.webView);
		WebSettings webSettings = webView.getSettings();
		// 支持DOM storage API
		webSettings.setDomStorageEnabled(true);

		// 支持js
		webSettings.setJavaScriptEnabled(true);
		webSettings.setDefaultTextEncodingName("utf-8");
		webView.setBackgroundColor(getResources().getColor(R.color.white));
		// SINGLE_COLUMN fits the page content into one column the width of the view.
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		webView.setWebViewClient(new VoteWebViewClient(this));
	}

	private void loadPage(String url) {
		LoadingDialog.show(this, true);
		System.out.println("url:" + url);
		webView.loadUrl(url);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_vote);

		initWebView();

		String url = getIntent().getStringExtra("url");

		System.out.println("postUrl==" + url);
		loadPage(url);

	}

}
