/*
 * On a history delete broadcast, shows the empty layout and hides the list. It then points the
 * adapter back at the activity's current store with setSource and redraws.
 */
package com.jalnorix.acgxf.app.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

class HistoryDeleteReceiver extends BroadcastReceiver {

	final HistoryActivity activity;

	HistoryDeleteReceiver(HistoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.emptyLayout.setVisibility(View.VISIBLE);
		activity.listView.setVisibility(View.GONE);
		activity.adapter.setSource(activity.history);
		activity.adapter.notifyDataSetChanged();
	}
}
