/*
 * Starts posting a comment. It checks login and non-empty text, stores the text on the activity,
 * and gathers the attached images' thumbnail paths. It then hands those paths to an upload whose
 * result continues in ImageUrlsCallback.
 */
package com.jalnorix.acgxf.app.newfan;

import android.view.View;

import com.jalnorix.acgxf.app.AppConfig;
import com.jalnorix.bbs.db.entity.ImageInfo;
import com.jalnorix.bbs.http.callback.UrlsCallback;
import com.jalnorix.bbs.util.ReceiverUtil;
import com.jalnorix.lib.util.StringUtil;

import java.util.List;

class CommentSubmitListener implements View.OnClickListener {
    final NewFanCommentActivity activity;

    CommentSubmitListener(NewFanCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Not logged in: shows a prompt toast, opens the login screen and stops before the input
        // is read.
        if (!AppConfig.isLoggedIn) {
            ReceiverUtil.showToast(activity.context, "请先登陆");
            ReceiverUtil.startLogin(activity.context);
            return;
        }

        // Saved on the activity because the final submit runs later from a callback, not here.
        activity.commentBody = activity.commentInput.getText().toString();
        if (StringUtil.isEmpty(activity.commentBody)) {
            ReceiverUtil.showToast(activity.context, "说几句吧...");
            return;
        }

        List<ImageInfo> list = activity.imageAdapter.getItems();
        activity.imagePaths = null;
        // One entry per adapter item, in adapter order; with no images the array is empty and
        // ImageUrlsCallback submits text only.
        activity.imagePaths = new String[list.size()];
        for (int i = 0; i < activity.imagePaths.length; i++) {
            activity.imagePaths[i] = list.get(i).ThumbnailUrl;
        }

        UrlsCallback imageCallback = new ImageUrlsCallback(this);
        ReceiverUtil.uploadImages(activity.context, activity.imagePaths, imageCallback);
    }
}
