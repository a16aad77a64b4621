/*
 * Builds a single delete item for each history row's swipe menu, so HistoryMenuItemListener sees
 * it as index 0.
 */
package com.jalnorix.acgxf.app.home;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.jalnorix.acgxf.app.R;
import com.jalnorix.acgxf.app.widget.SwipeMenu;
import com.jalnorix.acgxf.app.widget.SwipeMenuCreator;
import com.jalnorix.acgxf.app.widget.SwipeMenuItem;
import com.jalnorix.bbs.util.ReceiverUtil;

class HistoryMenuCreator implements SwipeMenuCreator {

	final HistoryActivity activity;

	HistoryMenuCreator(HistoryActivity activity) {
		this.activity = activity;
	}

	/**
	 * The width comes from ReceiverUtil.dpToPx with 90 and the activity's own activity field,
	 * which onCreate sets before setupList installs this creator.
	 */
	@Override
	public void create(SwipeMenu menu) {
		SwipeMenuItem deleteItem = new SwipeMenuItem(
				activity.getApplicationContext());
		// set item background
		deleteItem
				.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F, 0x25)));
		// set item width
		deleteItem.setWidth(ReceiverUtil.dpToPx(activity.activity, 90));
		// set a icon
		deleteItem.setIcon(R.drawable.acgxf_fans_delete);
		// add to menu
		menu.addMenuItem(deleteItem);
	}

}
