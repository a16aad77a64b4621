/*
 * Delivers action results to the page by running the request's callback in the activity's WebView.
 * When no callback is given, it performs navigation for the refresh, back and detail-refresh acts
 * instead.
 */
package com.norvania.dianjinweb.action;

import android.text.TextUtils;
import android.view.View;

import com.norvania.dianjinweb.web.DianjinWebAcitivity;

/**
 * JS回调
 */
public class JsResponder implements JsResultListener {

    final DianjinWebAcitivity activity;

    public JsResponder(DianjinWebAcitivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(JsRequest request, String res) {
        // While the activity reports itself blocked, results are dropped entirely.
        if (DianjinWebAcitivity.isBlocked(activity))
            return;

        // The result goes inside single quotes. Callback cb with res 42 gives javascript:cb('42'),
        // while an empty res leaves plain javascript:cb with no call parentheses.
        String script = "javascript:" + request.callback;
        if (!TextUtils.isEmpty(request.callback)) {
            if (!TextUtils.isEmpty(res))
                script += "('" + res + "')";

            // A list result reveals the WebView only while it is showing the main URL.
            if (request.act == ActionType.SHOW_LIST.code
                    && TextUtils.equals(DianjinWebAcitivity.getWebView(activity).getUrl(), ConfigProvider.getInstance().getMainUrl())) {
                DianjinWebAcitivity.getWebView(activity).setVisibility(View.VISIBLE);
            }

            // Scripts are not run when the current URL is empty or special.
            if (!TextUtils.isEmpty(DianjinWebAcitivity.getWebView(activity).getUrl())
                    && !DianjinWebAcitivity.isSpecialUrl(activity, DianjinWebAcitivity.getWebView(activity).getUrl())) {
                DianjinWebAcitivity.getWebView(activity).loadUrl(script);
            }

        } else {
            // Without a callback, REFRESH reloads the page, BACK finishes the activity and
            // REFRESH_DETAIL reloads the last detail URL; other acts do nothing.
            if (request.act == ActionType.REFRESH.code)
                DianjinWebAcitivity.refreshPage(activity);
            else if (request.act == ActionType.BACK.code)
                activity.finish();

            if (request.act == ActionType.REFRESH_DETAIL.code) {
                // 详情 刷新
                DianjinWebAcitivity.loadDetail(activity, DianjinWebAcitivity.getLastUrl(activity));
            }
        }
    }
}
