package com.jalnorix.acgxf.app.newfan;

import android.widget.ListView;

class PullRefreshListener implements com.handmark.pulltorefresh.library.o<ListView> {
    final NewFanDetailActivity activity;

    PullRefreshListener(NewFanDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(com.handmark.pulltorefresh.library.g<ListView> refreshView) {
        // Requests the next page with remainingComments and pageSize as they stand;
        // LoadMoreCallback lowers remainingComments later.
        activity.service.requestPostComments(activity.bbsid, activity.remainingComments, activity.pageSize, new LoadMoreCallback(this));
    }
}
