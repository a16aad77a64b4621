/*
 * On pull to refresh, asks the service for the topic's comments using remainingComments and
 * pageSize. LoadMoreCallback then appends the page and lowers remainingComments for the next pull.
 */
package com.jalnorix.acgxf.app.newfan;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class PullRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final NewFanDetailActivity activity;

    PullRefreshListener(NewFanDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.service.requestPostComments(activity.bbsid, activity.remainingComments, activity.pageSize, new LoadMoreCallback(this));
    }
}
