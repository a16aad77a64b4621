/*
 * Pushes status changes of any download task to the page by calling the configured JavaScript
 * callback in the activity's WebView.
 */
package com.norvania.dianjinweb.action;

import com.norvania.dianjinweb.web.DianjinWebAcitivity;

import org.json.JSONException;
import org.json.JSONObject;

public class DownloadStatusNotifier implements DownloadListener {

    final DianjinWebAcitivity activity;

    public DownloadStatusNotifier(DianjinWebAcitivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStatusChanged(DownloadTask task) {
        // The in-progress states WAITTING, PAUSE and DOWNLOADING are skipped, so only the other
        // states produce a push.
        if (task.state == DownloadState.WAITTING
                || task.state == DownloadState.PAUSE
                || task.state == DownloadState.DOWNLOADING)
            return;

        JSONObject result = new JSONObject();
        try {
            int status = AppStatusHelper.getStatus(this.activity, task.identify, task.versionCode, task.isOpen);

            result.put("id", task.id);
            result.put("status", status);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The JSON is inlined inside single quotes. With a configured name cb, task id 7 and
        // status 1, this builds javascript:cb('{"id":7,"status":1}').
        String callbackScript = "javascript:" + ConfigProvider.getInstance().getCallbackName(activity) + "('" + result.toString() + "')";

        DianjinWebAcitivity.getWebView(activity).loadUrl(callbackScript);
    }
}
