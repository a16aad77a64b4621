/*
 * Selects the all-replies tab in NewFanDetailActivity and shows its replies; a tap on an already
 * selected tab does nothing. The indicator animates from the stored replayTab offset to
 * commentTabOffset, which then becomes the stored offset. Replies are fetched on the first visit
 * or when needsReload is set. Otherwise the cached replays are rebound and the load-more mode is
 * set from their count.
 */
package com.jalnorix.acgxf.app.newfan;

import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;

class TabClickListener implements View.OnClickListener {

	NewFanDetailActivity activity;

	TabClickListener(NewFanDetailActivity act) {
		activity = act;
	}

	@Override
	public void onClick(View v) {
		if (!activity.allRepliesTab.isSelected()) {
			activity.allRepliesTab.setSelected(true);
			activity.hotRepliesTab.setSelected(false);
			activity.animateOffset(activity.replayTab, activity.commentTabOffset);
			activity.replayTab = activity.commentTabOffset;
			if (!activity.commentsLoaded && activity.replays.size() == 0) {
				if (activity.needsReload) {
					activity.needsReload = false;
				}
				activity.commentsLoaded = true;
				activity.loadComments();
			} else {
				if (activity.needsReload) {
					activity.needsReload = false;
					activity.loadComments();
				} else {
					if (activity.replays.size() < activity.pageSize) {
						activity.listView.setMode(Mode.DISABLED);
					} else {
						activity.listView.setMode(Mode.PULL_FROM_END);
					}
					activity.replayAdapter.setItems(activity.replays);
					activity.replayAdapter.notifyDataSetChanged();
				}
			}

		}
	}

}
