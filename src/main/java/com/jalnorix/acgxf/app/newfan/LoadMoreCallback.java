/*
 * Handles a page of older comments from a pull to refresh. It appends them to the shared list and
 * counts down the remaining total, so later pulls stop loading.
 */
package com.jalnorix.acgxf.app.newfan;

import com.jalnorix.bbs.http.callback.ResponseCallback;
import com.jalnorix.bbs.http.response.CommentListResponse;
import com.jalnorix.bbs.util.ReceiverUtil;

class LoadMoreCallback implements ResponseCallback {
    final PullRefreshListener owner;

    LoadMoreCallback(PullRefreshListener owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(Object response) {
        // Called first so the pull indicator stops even when nothing more is added.
        owner.activity.listView.onRefreshComplete();

        if (!owner.activity.noMoreComments) {
            CommentListResponse result = (CommentListResponse) response;
            if (result != null && result.List.size() != 0) {
                owner.activity.replays.addAll(result.List);
                owner.activity.replayAdapter.notifyDataSetChanged();
            }

            // E.g. 25 remaining with page size 10 gives 15, then 5, then -5 clamped to 0, which
            // sets noMoreComments.
            owner.activity.remainingComments -= owner.activity.pageSize;
            owner.activity.remainingComments = owner.activity.remainingComments > 0 ? owner.activity.remainingComments : 0;
            owner.activity.noMoreComments = owner.activity.remainingComments == 0;
        } else {
            ReceiverUtil.showToast(owner.activity.context, "没有更多评论");
        }
    }
}
