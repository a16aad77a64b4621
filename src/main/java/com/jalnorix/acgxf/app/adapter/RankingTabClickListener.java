/*
 * Opens the ranking result screen for one category tab. The category id is looked up from the
 * holder's position at tap time, while the title is the one captured at bind. Both come from the
 * same bind, so they match.
 */
package com.jalnorix.acgxf.app.adapter;

import android.content.Intent;
import android.view.View;

import com.jalnorix.acgxf.app.ranking.AnimationRankingResultActivity;

class RankingTabClickListener implements View.OnClickListener {
	
	final RankingTabHolder holder;
	final String categoryTitle;
	
	RankingTabClickListener(RankingTabHolder holder, String categoryTitle) {
		this.holder = holder;
		this.categoryTitle = categoryTitle;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(holder.context,
				AnimationRankingResultActivity.class);
		intent.putExtra("cat_id", holder.adapter.sectionCatIds[holder.position]);
		intent.putExtra("title", categoryTitle);
		holder.context.startActivity(intent);
	}

}
