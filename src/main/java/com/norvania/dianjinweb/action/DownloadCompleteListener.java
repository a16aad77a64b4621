/*
 * Watches DownloadService status changes for one task and answers the original download request
 * with the app's id and computed status.
 */
package com.norvania.dianjinweb.action;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/** 下载完成监听 */
class DownloadCompleteListener implements DownloadListener {

    /**
     * The task this listener was created for; it is compared by id with every task passed to
     * onStatusChanged.
     */
    private final DownloadTask task;

    private final JsResultListener listener;

    private final AdParams params;

    private final Context context;

    private final JsRequest request;

    final DownloadAppAction action;

    DownloadCompleteListener(DownloadAppAction action, DownloadTask task, JsResultListener listener,
                             AdParams params, Context context, JsRequest request) {
        this.action = action;
        this.task = task;
        this.listener = listener;
        this.params = params;
        this.context = context;
        this.request = request;
    }


    /**
     * Changes arrive for every task, so each check first matches by id. Both COMPLETED and
     * INSTALLED send a reply, so one request may be answered twice. The listener removes itself
     * only on INSTALLED or FAILED, and a FAILED change sends no reply.
     */
    @Override
    public void onStatusChanged(DownloadTask task) {
        // 当前任务完成回调
        if (this.task.id == task.id && listener != null
                && (task.state == DownloadState.COMPLETED
                || task.state == DownloadState.INSTALLED)) {

            // A JSONException from put is only logged, and the reply is still sent with whatever
            // keys were added.
            JSONObject result = new JSONObject();
            try {
                result.put("id", params.id);
                result.put("status", AppStatusHelper.getStatus(context, params.identify, params.versionCode, params.isOpen));
            } catch (JSONException e) {
                e.printStackTrace();
            }

            listener.onResult(request, result.toString());
        }

        // 任务结束（安装完成或下载失败）后不再监听
        if (this.task.id == task.id && (task.state == DownloadState.INSTALLED || task.state == DownloadState.FAILED))
            DownloadService.getInstance().removeDownloadListener(this);
    }
}
