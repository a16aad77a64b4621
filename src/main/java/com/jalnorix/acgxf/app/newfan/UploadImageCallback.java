/*
 * Finishes the image upload step. It closes the loading dialog, joins the returned image ids with
 * commas, and submits the comment with them.
 */
package com.jalnorix.acgxf.app.newfan;

import com.jalnorix.bbs.http.callback.ResponseCallback;
import com.jalnorix.bbs.http.response.UploadImageResponse;
import com.jalnorix.bbs.widget.LoadingDialog;

class UploadImageCallback implements ResponseCallback {
    final NewFanCommentActivity activity;

    UploadImageCallback(NewFanCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        // Dismissed before any check, so the dialog closes even when the upload fails.
        LoadingDialog.dismiss();

        UploadImageResponse result = (UploadImageResponse) response;
        // A null response or an empty id list submits nothing, so the comment is not posted.
        if (result != null) {
            if (result.List != null && result.List.size() > 0) {
                // E.g. ids 7, 9 and 12 become "7,9,12", with no trailing comma.
                StringBuilder ids = new StringBuilder();
                for (int i = 0; i < result.List.size(); i++) {
                    ids.append(result.List.get(i).Id);
                    if (i != result.List.size() - 1) {
                        ids.append(",");
                    }
                }

                activity.submitComment(ids.toString());
            }
        }
    }
}
