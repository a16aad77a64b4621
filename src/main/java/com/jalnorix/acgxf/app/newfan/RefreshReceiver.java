/*
 * On a broadcast, resets the detail screen's comment list through initCommentList. Unlike
 * ReloadReceiver, it loads no tab content and sets no reload flag.
 */
package com.jalnorix.acgxf.app.newfan;

import android.content.Context;
import android.content.Intent;

import com.jalnorix.bbs.http.callback.ReceiveCallback;

class RefreshReceiver implements ReceiveCallback {
    final NewFanDetailActivity activity;

    RefreshReceiver(NewFanDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.initCommentList();
    }
}
