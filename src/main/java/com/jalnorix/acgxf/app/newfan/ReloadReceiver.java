/*
 * On a broadcast, resets the comment list and reloads whichever tab is active, tab 0 being hot
 * replies.
 */
package com.jalnorix.acgxf.app.newfan;

import android.content.Context;
import android.content.Intent;

import com.jalnorix.bbs.http.callback.ReceiveCallback;

class ReloadReceiver implements ReceiveCallback {
    final NewFanDetailActivity activity;

    ReloadReceiver(NewFanDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.initCommentList();
        if (activity.replayTab == 0) {
            activity.loadReplies();
        } else {
            activity.loadComments();
        }

        // Set after loading, so TabSelectListener reloads hot replies on the next switch instead
        // of reusing the cached list.
        activity.needsReload = true;
    }
}
