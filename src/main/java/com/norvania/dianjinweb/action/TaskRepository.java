/*
 * Builds a fresh DownloadTask for an installed package from the package manager, filling only
 * identify and installedVersion; nothing is kept between calls.
 */
package com.norvania.dianjinweb.action;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * 已安装应用的记录（版本取自包管理器）
 */
public class TaskRepository {

    private static final TaskRepository instance = new TaskRepository();

    public static TaskRepository getInstance() {
        return instance;
    }

    public DownloadTask findTask(Context context, String identify) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(identify, 0);
            DownloadTask task = new DownloadTask();
            task.identify = identify;
            // versionCode is an int, turned to text so it can be compared with the ad's string
            // versionCode.
            task.installedVersion = String.valueOf(info.versionCode);
            return task;
        } catch (PackageManager.NameNotFoundException e) {
            // A package that is not installed yields null rather than an exception.
            return null;
        }
    }
}
