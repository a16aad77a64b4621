/*
 * Appends a further page of category ranking entries to the activity's posts list and refreshes
 * the adapter.
 */
package com.jalnorix.acgxf.app.ranking;

import com.jalnorix.acgxf.app.entity.NewFanEntity;
import com.jalnorix.bbs.http.callback.ResponseCallback;

class ResultNextPageCallback implements ResponseCallback<NewFanEntity> {
	final AnimationRankingResultActivity activity;

	ResultNextPageCallback(AnimationRankingResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(NewFanEntity t) {
		if (t != null && t.posts != null && t.posts.size()>0) {
			activity.posts.addAll(t.posts);
			activity.adapter.setItems(activity.posts);
		}
		// Called whatever the response held, so the list view leaves its load-more state even for
		// a null or empty page.
		activity.listView.stopLoadMore();
	}

}
