/*
 * Receives the hot-comment reply for NewFanDetailActivity and writes straight into its fields: the
 * replies go into hotReplays, replayAdapter is made or updated over that list, and noReplyView is
 * toggled. hotReplays and noReplyView must exist before a reply arrives.
 */
package com.jalnorix.acgxf.app.newfan;

import android.view.View;

import com.jalnorix.acgxf.app.adapter.ReplyAdapter;
import com.jalnorix.bbs.http.callback.ResponseCallback;
import com.jalnorix.bbs.http.response.CommentListResponse;
import com.jalnorix.bbs.widget.LoadingDialog;

/**
 * Fills hotReplays from the response and shows the no-reply label only when the list is empty.
 */
class HotCommentListCallback implements ResponseCallback {
    final NewFanDetailActivity activity;

    HotCommentListCallback(NewFanDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object data) {
        // Closed first, so a null reply still ends the loading state.
        LoadingDialog.dismiss();

        // The raw callback type needs a cast; a reply of another type would throw a
        // ClassCastException here.
        CommentListResponse result = (CommentListResponse) data;
        if (result != null) {
            // A null List leaves the previous items and button state untouched.
            if (result.List != null) {
                // The list is refilled in place, keeping the same object the adapter already
                // holds.
                activity.hotReplays.clear();
                activity.hotReplays.addAll(result.List);

                // The adapter is created on the first response and reused after that.
                if (activity.replayAdapter == null) {
                    activity.replayAdapter = new ReplyAdapter(activity.context, activity.hotReplays);
                } else {
                    activity.replayAdapter.setItems(activity.hotReplays);
                }
                activity.replayAdapter.notifyDataSetChanged();
                // The label is hidden by default and shown again only for an empty result.
                activity.noReplyView.setVisibility(View.GONE);
                if (result.List.size() == 0) {
                    activity.noReplyView.setVisibility(View.VISIBLE);
                }
            }
        }
    }
}
