/*
 * On a delete-success broadcast, shows the activity's empty layout, hides the list and tells the
 * adapter to redraw from the current store.
 */
package com.jalnorix.acgxf.app.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

class CollectionDeleteReceiver extends BroadcastReceiver {

	final CollectionActivity activity;

	CollectionDeleteReceiver(CollectionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
			activity.emptyLayout.setVisibility(View.VISIBLE);
			activity.listView.setVisibility(View.GONE);
			activity.adapter.notifyDataSetChanged();
	}

}
