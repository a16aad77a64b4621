/*
 * Retries the ranking request when the pager's empty layout is tapped. It reuses the pager's
 * connector and callback, so the result flows through updateList.
 */
package com.jalnorix.acgxf.app.ranking;

import android.view.View;

import com.jalnorix.bbs.widget.LoadingDialog;

class RankingRetryListener implements View.OnClickListener {
	final AnimationRankingPager pager;

	RankingRetryListener(AnimationRankingPager pager) {
		this.pager = pager;
	}

	@Override
	public void onClick(View view) {
		LoadingDialog.show(pager.context);
		pager.rankingRequest.requestRanking(pager.rankingCallback);
	}
}
