/*
 * Starts installing an already downloaded app and replies to the page once DownloadService reports
 * it installed.
 */
package com.norvania.dianjinweb.action;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 安装App
 */
public class InstallAppAction extends BaseAction<AppIdParams> {

    private final String providerCenterKey = "provider_center";

    private final String refreshAdStateKey = "refresh_ad_state";

    @Override
    protected void handle(Context context, final JsRequest request, final JsResultListener listener,
                          final AppIdParams params) {
        // 记录本次请求的回调函数
        context.getSharedPreferences(providerCenterKey, Context.MODE_PRIVATE).edit()
                .putString(refreshAdStateKey, request.callback)
                .commit();

        // As in DownloadAppAction, the callback was first saved under
        // provider_center/refresh_ad_state. The reply is fixed here as status 2 with the request's
        // id and is not recomputed when installation ends.
        final JSONObject result = new JSONObject();
        try {
            result.put("id", params.id);
            result.put("status", 2);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // If no task is queued for this identify, nothing is installed and no reply is ever sent.
        DownloadTask task = DownloadService.getInstance().getTaskByIdentify(params.identify);

        if (task != null) {
            DownloadService.getInstance().startInstall(context, task);
            DownloadService.getInstance().addDownloadListener(new InstallCompleteListener(this, task, listener, request, result));
        }

    }

}
