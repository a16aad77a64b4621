/*
 * Hosts the offer wall: a WebView shows the main page while a background thread fetches the ad
 * list as JSON, and once both are ready the list is pushed into the page through a javascript:
 * call. Page addresses under the middle prefix carry a params query that handleMiddleUrl decodes
 * into a JsRequest and passes to the matching action handler with a JsResponder. The static
 * helpers give those other classes access to the private views and state, and the destroyed flag
 * keeps late background results off a torn-down screen.
 */
package com.norvania.dianjinweb.web;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.norvania.dianjinweb.action.ActionType;
import com.norvania.dianjinweb.action.AdItem;
import com.norvania.dianjinweb.action.ConfigProvider;
import com.norvania.dianjinweb.action.DownloadService;
import com.norvania.dianjinweb.action.DownloadStatusNotifier;
import com.norvania.dianjinweb.action.JsRequest;
import com.norvania.dianjinweb.action.JsResponder;
import com.norvania.dianjinweb.action.JsonParser;
import com.norvania.dianjinweb.action.ListRefreshCallback;
import com.norvania.dianjinweb.action.LoadCallback;
import com.norvania.dianjinweb.action.LoadError;
import com.norvania.dianjinweb.action.MainPageClient;
import com.norvania.dianjinweb.action.MiddleUrlClient;
import com.norvania.dianjinweb.action.NamedListCallback;
import com.jalnorix.lib.util.HttpHelper;

import java.util.List;

/**
 * 积分墙页面：WebView 加载积分墙主页，页面通过 http://middle/?params= 地址调用本地 Action
 */
public class DianjinWebAcitivity extends Activity {

    /** 页面每次开始加载时把地址交给 MiddleUrlClient 分发 */
    public static class Bridge {
        private final DianjinWebAcitivity activity;

        Bridge(DianjinWebAcitivity activity) {
            this.activity = activity;
        }

        /**
         * The receiver argument is ignored; args[0] must be the page address as a String, passed
         * to onPageStarted with no favicon, and the result is always null.
         */
        public Object invoke(Object receiver, Object[] args) {
            activity.middleClient.onPageStarted(activity.webView, (String) args[0], null);
            return null;
        }
    }

    private WebView webView;
    private ProgressBar progress;
    private TextView errorView;
    private MiddleUrlClient middleClient;
    private Bridge bridge;
    /**
     * Last address that was not special; middle calls, blank pages and null never overwrite it.
     */
    private String currentUrl;
    /**
     * Set only after a successful load, so a page finishing earlier renders nothing.
     */
    private List<AdItem> adList;
    /**
     * Set in onDestroy and read on the main thread, so a list arriving afterwards is dropped.
     */
    private boolean destroyed;
    private DownloadStatusNotifier statusNotifier;
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        // The prefix match also covers the named-list page, since that address is the main URL
        // plus a query.
        webView.setWebViewClient(new MainPageClient(this) {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // 主页（或命名列表）加载完成后再把广告列表交给页面
                if (adList != null && url != null && url.startsWith(ConfigProvider.getInstance().getMainUrl()))
                    renderList(DianjinWebAcitivity.this);
            }
        });
        middleClient = new MiddleUrlClient(this);
        bridge = new Bridge(this);
        progress = new ProgressBar(this);
        errorView = new TextView(this);
        errorView.setText("加载失败，点击重试");
        errorView.setVisibility(View.GONE);
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry always reloads with a ListRefreshCallback, even when the screen was opened
                // for a named list.
                refreshPage(DianjinWebAcitivity.this);
            }
        });
        root.addView(webView);
        root.addView(progress, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER));
        root.addView(errorView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER));
        setContentView(root);
        statusNotifier = new DownloadStatusNotifier(this);
        // Removed again in onDestroy; until then the shared service holds a reference to this
        // notifier.
        DownloadService.getInstance().addDownloadListener(statusNotifier);
        String name = getIntent().getStringExtra("name");
        // A name extra selects the named-list callback; without one the default refresh callback
        // is used.
        loadAdList(name == null ? new ListRefreshCallback(this) : new NamedListCallback(this, name));
    }

    @Override
    protected void onDestroy() {
        destroyed = true;
        DownloadService.getInstance().removeDownloadListener(statusNotifier);
        super.onDestroy();
    }

    /** 在后台取广告列表，结果在UI线程交给回调 */
    private void loadAdList(final LoadCallback<List<AdItem>> callback) {
        // Shown on every load and hidden here only on success; on error the callback decides what
        // appears.
        progress.setVisibility(View.VISIBLE);
        errorView.setVisibility(View.GONE);
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<AdItem> list = null;
                // The fetch runs off the main thread; a null body is treated as a failure.
                byte[] body = new HttpHelper().get(ConfigProvider.getInstance().getAdListUrl());
                try {
                    if (body != null)
                        list = new Gson().fromJson(new String(body, HttpHelper.UTF8), new TypeToken<List<AdItem>>() {}.getType());
                } catch (JsonSyntaxException e) {
                    // Malformed JSON is handled the same as no response.
                    list = null;
                }
                final List<AdItem> result = list;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Both this check and onDestroy run on the main thread, so no callback
                        // runs after destruction.
                        if (destroyed)
                            return;
                        if (result == null) {
                            callback.onError(new LoadError());
                        } else {
                            // Stored before the callback so renderList, whether called from it or
                            // from onPageFinished, sees the new list.
                            adList = result;
                            hideProgress();
                            callback.onSuccess(result);
                        }
                    }
                });
            }
        }).start();
    }

    public void hideProgress() {
        progress.setVisibility(View.GONE);
    }

    public void showErrorPage() {
        hideProgress();
        errorView.setVisibility(View.VISIBLE);
    }

    public static WebView getWebView(DianjinWebAcitivity activity) {
        return activity.webView;
    }

    /**
     * The activity argument is unused; null counts as special, so it never becomes the current
     * address.
     */
    public static boolean isSpecialUrl(DianjinWebAcitivity activity, String url) {
        return url == null || url.startsWith("http://middle") || url.equals("about:blank");
    }

    public static void setCurrentUrl(DianjinWebAcitivity activity, String url) {
        if (!isSpecialUrl(activity, url))
            activity.currentUrl = url;
    }

    public static String getLastUrl(DianjinWebAcitivity activity) {
        return activity.currentUrl;
    }

    public static Bridge getBridgeMethod(DianjinWebAcitivity activity) {
        return activity.bridge;
    }

    /**
     * True once destroyed or while finishing, letting helpers skip work on a closing screen.
     */
    public static boolean isBlocked(DianjinWebAcitivity activity) {
        return activity.destroyed || activity.isFinishing();
    }

    public static void refreshPage(DianjinWebAcitivity activity) {
        activity.loadAdList(new ListRefreshCallback(activity));
    }

    /**
     * Null addresses are ignored, and unlike loadUrl the error view is left as it is.
     */
    public static void loadDetail(DianjinWebAcitivity activity, String url) {
        if (url != null)
            activity.webView.loadUrl(url);
    }

    public static void loadUrl(DianjinWebAcitivity activity, String url) {
        // Hiding the error view first keeps it from covering the newly loaded page.
        activity.errorView.setVisibility(View.GONE);
        activity.webView.loadUrl(url);
    }

    public static void renderList(DianjinWebAcitivity activity) {
        // The whole list is serialized with Gson into a call to the page's renderList; a null list
        // becomes renderList(null).
        activity.webView.loadUrl("javascript:renderList(" + new Gson().toJson(activity.adList) + ")");
    }

    public static void loadNamedList(DianjinWebAcitivity activity, String name) {
        // Uri.encode escapes the name, so a space becomes %20 and the name stays one query value.
        loadUrl(activity, ConfigProvider.getInstance().getMainUrl() + "?list=" + Uri.encode(name));
    }

    public static void handleMiddleUrl(DianjinWebAcitivity activity, WebView view, String url) {
        // Stops the navigation so the middle address itself is never fetched.
        view.stopLoading();
        try {
            // The params value is decoded into JsRequest by JsonParser; a missing value or bad
            // JSON throws and is caught below.
            JsRequest request = (JsRequest) JsonParser.parse(Uri.parse(url).getQueryParameter("params"), JsRequest.class);
            ActionType type = ActionType.fromCode(request.act);
            // Unknown act codes are ignored; for known ones a new handler instance and a fresh
            // JsResponder are made per call.
            if (type != ActionType.UNKONW)
                type.handlerClass.newInstance().execute(activity, request, new JsResponder(activity));
        } catch (Exception e) {
            // Failures are only printed; the page gets no response.
            e.printStackTrace();
        }
    }

    /**
     * Handled exactly like handleMiddleUrl.
     */
    public static void handleMiddle2Url(DianjinWebAcitivity activity, WebView view, String url) {
        handleMiddleUrl(activity, view, url);
    }
}
