/*
 * Called once per state change, after the task's state field has already been updated.
 */
package com.norvania.dianjinweb.action;

/**
 * 下载任务状态监听（在UI线程回调）
 */
public interface DownloadListener {

    void onStatusChanged(DownloadTask task);
}
