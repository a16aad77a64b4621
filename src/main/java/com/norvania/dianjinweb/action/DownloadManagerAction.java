/*
 * Opens the DianJinDownloadManager activity from a page request.
 */
package com.norvania.dianjinweb.action;

import android.content.Context;
import android.content.Intent;

import com.norvania.dianjinweb.downloadmanager.DianJinDownloadManager;

public class DownloadManagerAction extends BaseAction<BaseParams> {

    @Override
    protected void handle(Context context, JsRequest request, JsResultListener listener, BaseParams obj) {
        // A null context skips the launch, and the listener is never called in either case.
        if (context != null) {
            Intent intent = new Intent(context, DianJinDownloadManager.class);
            context.startActivity(intent);
        }
    }

}
