/*
 * Handles the first page of a category ranking for AnimationRankingResultActivity. It records the
 * page count, puts the posts into a new list, and shows either the list or the empty layout. It
 * then closes the loading dialog.
 */
package com.jalnorix.acgxf.app.ranking;

import android.view.View;

import com.jalnorix.acgxf.app.entity.NewFan;
import com.jalnorix.acgxf.app.entity.NewFanEntity;
import com.jalnorix.bbs.http.callback.ResponseCallback;
import com.jalnorix.bbs.widget.LoadingDialog;

import java.util.ArrayList;

class ResultFirstPageCallback implements ResponseCallback<NewFanEntity> {
	final AnimationRankingResultActivity activity;

	ResultFirstPageCallback(AnimationRankingResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(NewFanEntity t) {
		if (t != null) {
			// Stored whenever a non-null response arrives, even one without posts.
			activity.totalPages = t.pages;
			if (t.posts != null) {
				if (t.posts.size() > 0) {
					activity.emptyLayout.setVisibility(View.GONE);
					activity.listView.setVisibility(View.VISIBLE);
					activity.posts = new ArrayList<NewFan>();
					activity.posts.addAll(t.posts);
					activity.adapter.setItems(activity.posts);
				} else {
					// 没有数据
					activity.listView.setVisibility(View.GONE);
					activity.emptyLayout.setVisibility(View.VISIBLE);
				}
			} else {
				// 没有数据
				activity.listView.setVisibility(View.GONE);
				activity.emptyLayout.setVisibility(View.VISIBLE);
			}
		} else {
			// 没有数据
			activity.listView.setVisibility(View.GONE);
			activity.emptyLayout.setVisibility(View.VISIBLE);
		}
		// With a one-page result, totalPages is 1 and equals currentPage, so the footer divider is
		// removed. A null response leaves totalPages at its earlier value.
		if (activity.currentPage == activity.totalPages) {
			activity.listView.setPullLoadEnable(false);
			// 去除页尾的分割线
			activity.listView.setFooterDividersEnabled(false);
		}
		LoadingDialog.dismiss();
	}
}
