/*
 * Starts downloading the ad described by the request and registers a listener that reports the
 * finished status back to the page.
 */
package com.norvania.dianjinweb.action;

import android.content.Context;

public class DownloadAppAction extends BaseAction<AdParams> {

    private final String refreshAdStateKey = "refresh_ad_state";

    private final String providerCenterKey = "provider_center";

    @Override
    protected void handle(Context context, final JsRequest request, final JsResultListener listener, final AdParams params) {
        // The callback name is then stored under provider_center/refresh_ad_state with commit(),
        // so it is written before any download starts.
        final DownloadTask task = AdParams.toTask(params);

        // 记录本次请求的回调函数
        context.getSharedPreferences(providerCenterKey, Context.MODE_PRIVATE).edit()
                .putString(refreshAdStateKey, request.callback)
                .commit();

        DownloadService dService = DownloadService.getInstance();
        // A download starts unless DownloadService already has both a task for this URL and one
        // for this identify. If either is missing, a new listener and a new download are added, so
        // repeat requests for a fully known task do nothing.
        if (dService.findTaskByUrl(task.downloadUrl) == null
                || dService.findTask(task.identify) == null) {
            dService.addDownloadListener(new DownloadCompleteListener(this, task, listener, params, context, request));
            dService.startDownload(context, task);
        }

    }

}
