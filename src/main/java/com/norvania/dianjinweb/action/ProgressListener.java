/*
 * Receives an award amount from DownloadService as download task progress is reported.
 */
package com.norvania.dianjinweb.action;

/**
 * 下载任务执行进度监听
 */
public interface ProgressListener {

    void onProgress(long advAward);
}
