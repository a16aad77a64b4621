/*
 * The lifecycle DownloadService posts: WAITTING, DOWNLOADING, then COMPLETED or FAILED, with
 * INSTALLED after the package broadcast.
 */
package com.norvania.dianjinweb.action;

/**
 * 下载任务状态
 */
public enum DownloadState {
    WAITTING, DOWNLOADING, PAUSE, COMPLETED, INSTALLED, FAILED
}
