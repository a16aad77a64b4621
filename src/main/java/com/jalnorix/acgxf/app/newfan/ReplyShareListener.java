/*
 * Turns reply clicks on NewFanDetailActivity into a share; the two share info fields are read at
 * click time, so values set after this listener is made still apply.
 */
package com.jalnorix.acgxf.app.newfan;

import com.jalnorix.acgxf.app.adapter.ReplyClickListener;
import com.jalnorix.acgxf.app.util.ShareHelper;

class ReplyShareListener implements ReplyClickListener {
    final NewFanDetailActivity activity;

    ReplyShareListener(NewFanDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReplyClick(int position) {
        // The clicked position is ignored; every reply click opens the same share with the
        // activity's share info.
        ShareHelper.share(activity, activity.shareInfoSecond, activity.shareInfoThird);
    }
}
