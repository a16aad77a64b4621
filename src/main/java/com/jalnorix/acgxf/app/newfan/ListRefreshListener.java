/*
 * On pull-to-refresh, clears the page's hasNewData flag before refetching, so NewFanListCallback
 * compares the fetched list with the shown items instead of skipping that check.
 */
package com.jalnorix.acgxf.app.newfan;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class ListRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

	NewFanTabPage page;

	ListRefreshListener(NewFanTabPage page) {
		this.page = page;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		page.hasNewData = false;
		page.fetchList();
	}

}
