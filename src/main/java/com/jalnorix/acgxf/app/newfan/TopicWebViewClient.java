package com.jalnorix.acgxf.app.newfan;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.jalnorix.bbs.util.ReceiverUtil;
import com.jalnorix.bbs.widget.LoadingDialog;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

class TopicWebViewClient extends WebViewClient {

	SpecialTopicActivity activity;

	// Set by onReceivedError, so the finished failed load keeps the error layout.
	boolean failed;

	TopicWebViewClient(SpecialTopicActivity act) {
		activity = act;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		LoadingDialog.dismiss();
		if (failed) {
			return;
		}
		activity.emptyLayout.setVisibility(View.GONE);
		activity.webView.setVisibility(View.VISIBLE);
		activity.webView.scrollBy(0, 5);
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		failed = false;
		LoadingDialog.show(activity.activity);
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		failed = true;
		activity.emptyLayout.setVisibility(View.VISIBLE);
		activity.webView.setVisibility(View.GONE);

		super.onReceivedError(view, errorCode, description, failingUrl);
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		if ("" == url || null == url) {
			return true;
		}
		if (url.startsWith("acg://show")) {
			try {
				// After the prefix is stripped and the rest decoded, the text is a url followed by
				// ";"-separated fields; for example, "page;bbsid=7;title=T" gives url "page",
				// bbsId "7", title "T" and an empty video_info.
				url = URLDecoder.decode(url.replace("acg://show/url=", ""), "utf-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			String bbsId = "";
			String title = "";
			String video_info = "";

			String fields = url.substring(url.indexOf(";") + 1, url.length());
			String[] arr = fields.split(";");
			if (arr != null && arr.length > 0) {
				for (int i = 0; i < arr.length; i++) {
					// Each field keeps only the text after its first "=", so keys are never
					// checked; a field without "=" stays whole.
					arr[i] = arr[i].substring(arr[i].indexOf("=") + 1, arr[i].length());
				}

			}
			// Fields are taken by position: bbsid first, then title, then video info. A missing
			// field keeps its empty default.
			bbsId = arr[0];
			title = arr.length > 1 ? arr[1] : title;
			video_info = arr.length > 2 ? arr[2] : video_info;
			url = url.substring(0, url.indexOf(";"));

			Intent intents = new Intent(activity.activity, NewFanDetailActivity.class);
			intents.putExtra("url", url);
			intents.putExtra("bbsid", bbsId);
			intents.putExtra("title", title);
			intents.putExtra("videoinfo", video_info);

			activity.activity.startActivity(intents);

		} else {
			if (url.startsWith("acg://post")) {
				String postId = url.substring(url.lastIndexOf("/") + 1, url.length());
				ReceiverUtil.openPost(activity.activity, postId);
			} else {
				if (url.startsWith("acg://login")) {
					ReceiverUtil.openLogin(activity.activity);
				}
			}

		}
		return true;
	}

}
