/*
 * Applies a loaded page of replies to NewFanDetailActivity. It replaces the shared replays list,
 * then creates or refreshes replayAdapter over it. It sets the pull-to-load mode from the page
 * size and toggles the empty-reply view. A null response or a null List leaves every field
 * untouched; only the loading dialog is dismissed.
 */
package com.jalnorix.acgxf.app.newfan;

import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.jalnorix.acgxf.app.adapter.ReplyAdapter;
import com.jalnorix.bbs.http.callback.ResultCallback;
import com.jalnorix.bbs.http.response.CommentListResponse;
import com.jalnorix.bbs.widget.LoadingDialog;

class CommentListCallback implements ResultCallback {

	NewFanDetailActivity activity;

	CommentListCallback(NewFanDetailActivity act) {
		activity = act;
	}

	@Override
	public void onResult(Object obj) {
		LoadingDialog.dismiss();
		CommentListResponse result = (CommentListResponse) obj;
		if (result != null && result.List != null) {
			activity.replays.clear();
			activity.replays.addAll(result.List);
			if (activity.replayAdapter == null) {
				activity.replayAdapter = new ReplyAdapter(activity.context, activity.replays);
			} else {
				activity.replayAdapter.setItems(activity.replays);
			}
			activity.replayAdapter.notifyDataSetChanged();
			// A page shorter than pageSize is taken as the last one, so loading more is turned
			// off; a full page enables pulling from the end.
			if (result.List.size() < activity.pageSize) {
				activity.listView.setMode(Mode.DISABLED);
			} else {
				activity.listView.setMode(Mode.PULL_FROM_END);
				// The next page starts pageSize floors below the first reply. For example, Floor
				// 100 with pageSize 20 gives remainingComments 80.
				activity.remainingComments = activity.replays.get(0).Floor - activity.pageSize;
			}
			activity.noReplyView.setVisibility(View.GONE);
			if (result.List.size() == 0 && result.List.size() == 0) {
				activity.noReplyView.setVisibility(View.VISIBLE);
			}
		}
	}

}
