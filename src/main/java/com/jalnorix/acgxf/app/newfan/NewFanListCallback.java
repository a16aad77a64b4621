/*
 * Applies a fetched list to NewFanTabPage. Each response first closes the loading dialog and shows
 * the list; a missing or empty post list ends the refresh and shows the empty layout instead. When
 * hasNewData is false, the posts are compared with the shown items, and only a detected change
 * replaces the items and adapter data and stores the refresh time.
 */
package com.jalnorix.acgxf.app.newfan;

import android.text.TextUtils;
import android.view.View;

import com.jalnorix.acgxf.app.entity.NewFan;
import com.jalnorix.acgxf.app.entity.NewFanEntity;
import com.jalnorix.bbs.http.callback.ResultCallback;
import com.jalnorix.bbs.util.ReceiverUtil;
import com.jalnorix.bbs.widget.LoadingDialog;
import com.jalnorix.lib.util.PreferenceUtil;
import com.jalnorix.lib.util.TimeUtil;

class NewFanListCallback implements ResultCallback {

	NewFanTabPage page;

	NewFanListCallback(NewFanTabPage tab) {
		page = tab;
	}

	@Override
	public void onResult(Object obj) {
		LoadingDialog.dismiss();
		page.listView.setVisibility(View.VISIBLE);
		page.emptyLayout.setVisibility(View.GONE);
		NewFanEntity result = (NewFanEntity) obj;
		if (result != null && result.posts != null && result.posts.size() != 0) {
			System.out.println("result.posts.size()===" + result.posts.size());
			page.listView.onRefreshComplete();

			if (!page.hasNewData) {
				ReceiverUtil.showToast(page.context, "\u5df2\u83b7\u53d6\u6700\u65b0\u6570\u636e");

				// A change is either an empty items list or a post whose url matches a shown item
				// while its video field differs; the loop stops at the first hit.
				for (NewFan fan : result.posts) {
					page.hasNewData = false;
					if (page.items != null && page.items.size() <= 0) {
						page.hasNewData = true;
						break;
					}
					for (NewFan fan2 : page.items) {
						if (fan.url.equals(fan2.url)) {
							if (!TextUtils.equals(fan.video, fan2.video)) {
								page.hasNewData = true;
								break;
							}
						}
					}

					if (page.hasNewData) {
						break;
					}
				}

				// Next, items and posts are compared index by index on bbsid; for example, shown
				// [a, b] and fetched [a, c] differ at index 1.
				if (page.items != null && page.items.size() > 0) {
					for (int i = 0; i < page.items.size(); i++) {
						// a shorter or longer new list also counts as changed
						if (result.posts.size() != page.items.size() || !TextUtils.equals(page.items.get(i).bbsid, result.posts.get(i).bbsid)) {
							page.hasNewData = true;
							break;
						}
					}
				}

			}

			if (page.hasNewData) {
				page.items.clear();
				// The previously stored time becomes the last-updated label before the current
				// time is saved, so the label names the prior refresh; a stored 0 means none yet
				// and leaves the label alone.
				page.lastUpdateTime = PreferenceUtil.getInstance(page.context).getLong("lastUpdateTime", 0L);

				if (page.lastUpdateTime != 0) {
					page.listView.getLoadingLayoutProxy().setLastUpdatedLabel(TimeUtil.formatTime(page.lastUpdateTime));
				}
				PreferenceUtil.getInstance(page.context).putLong("lastUpdateTime", TimeUtil.currentTime());
				page.items.addAll(result.posts);
				page.adapter.setItems(result.posts);
				page.adapter.notifyDataSetChanged();
			}

		} else {
			page.listView.onRefreshComplete();
			page.emptyLayout.setVisibility(View.VISIBLE);
		}
	}

}
