/*
 * Receives the ranking response for AnimationRankingPager and refreshes its list.
 */
package com.jalnorix.acgxf.app.ranking;

import com.jalnorix.acgxf.app.entity.AnimationRankingJson;
import com.jalnorix.bbs.http.callback.ResponseCallback;

class RankingJsonCallback implements ResponseCallback<AnimationRankingJson> {
	final AnimationRankingPager pager;

	RankingJsonCallback(AnimationRankingPager pager) {
		this.pager = pager;
	}

	@Override
	public void onResponse(AnimationRankingJson json) {
		// Only a non-empty payload replaces the current rankings. A null or empty one keeps them,
		// and updateList then falls back to the cache if the list is empty.
		if (json != null && json.data != null && json.data.size() > 0) {
			pager.rankings.clear();
			pager.rankings.addAll(json.data);
		}
		pager.updateList();
	}
}
