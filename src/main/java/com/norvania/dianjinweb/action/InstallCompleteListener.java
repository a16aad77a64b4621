/*
 * One-shot listener that sends a prepared JSON reply when its task reaches INSTALLED, then
 * unregisters itself.
 */
package com.norvania.dianjinweb.action;

import org.json.JSONObject;

class InstallCompleteListener implements DownloadListener {

    private final DownloadTask task;

    private final JsResultListener listener;

    private final JsRequest request;

    private final JSONObject result;

    final InstallAppAction action;

    InstallCompleteListener(InstallAppAction action, DownloadTask task, JsResultListener listener,
                             JsRequest request, JSONObject result) {
        this.action = action;
        this.task = task;
        this.listener = listener;
        this.request = request;
        this.result = result;
    }

    @Override
    public void onStatusChanged(DownloadTask task) {
        // Matching is by task id, since every task's changes are delivered here. Other states,
        // including FAILED, leave the listener registered. With a null listener the condition
        // never holds, so it stays registered.
        if (this.task.id == task.id
                && task.state == DownloadState.INSTALLED
                && listener != null) {
            listener.onResult(request, result.toString());
            // 安装完成即已答复，不再监听
            DownloadService.getInstance().removeDownloadListener(this);
        }
    }
}
