/*
 * Continues a comment submit once image paths come back: a non-empty array goes to the activity's
 * image upload, and an empty one submits the text with no image ids.
 */
package com.jalnorix.acgxf.app.newfan;

import com.jalnorix.bbs.http.callback.UrlsCallback;

class ImageUrlsCallback implements UrlsCallback {
    final CommentSubmitListener owner;

    ImageUrlsCallback(CommentSubmitListener owner) {
        this.owner = owner;
    }

    @Override
    public void onUrls(String[] urls) {
        if (urls.length > 0) {
            owner.activity.uploadImages(urls);
        } else {
            owner.activity.submitComment(null);
        }
    }
}
