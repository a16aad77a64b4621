/*
 * Works out the integer status the page shows for an app, from the stored task record and the live
 * download queue.
 */
package com.norvania.dianjinweb.action;

import android.content.Context;

public class AppStatusHelper {

    /**
     * A known record with a matching installed version gives 3, or 1 while DownloadService still
     * holds a task. A version mismatch gives 4 if isOpen is 1, else 2. No record gives 0, or 1
     * when a task is queued.
     */
    public static int getStatus(Context context, String identify, String versionCode, int isOpen) {
        int status;

        DownloadTask task = TaskRepository.getInstance().findTask(context, identify);

        if (task != null) {
            if (PackageUtil.isSameVersion(task.installedVersion, versionCode)) {
                status = !hasTask(identify) ? 3 : 1;
            }
            else {
                status = isOpen == 1 ? 4 : 2;
            }
        }
        else {
            status = !hasTask(identify) ? 0 : 1;
        }

        return status;
    }

    private static boolean hasTask(String identify) {
        return DownloadService.getInstance().getTaskByIdentify(identify) != null;
    }
}
