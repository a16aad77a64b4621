/*
 * Builds the swipe menu of each favorites row with a single delete item, so
 * CollectionMenuItemListener sees that item as index 0.
 */
package com.jalnorix.acgxf.app.home;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.jalnorix.acgxf.app.R;
import com.jalnorix.acgxf.app.widget.SwipeMenu;
import com.jalnorix.acgxf.app.widget.SwipeMenuCreator;
import com.jalnorix.acgxf.app.widget.SwipeMenuItem;
import com.jalnorix.lib.util.DisplayUtil;

class CollectionMenuCreator implements SwipeMenuCreator {

	final CollectionActivity activity;

	CollectionMenuCreator(CollectionActivity activity) {
		this.activity = activity;
	}

	/**
	 * Each call adds one item with a solid color background, a width from DisplayUtil.dpToPx given
	 * the activity context and 90, and the delete icon; the item itself is built with the
	 * application context.
	 */
	@Override
	public void create(SwipeMenu menu) {
		// create "delete" item
		SwipeMenuItem deleteItem = new SwipeMenuItem(activity.getApplicationContext());
		// set item background
		deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F, 0x25)));
		// set item width
		deleteItem.setWidth(DisplayUtil.dpToPx(activity.context, 90));
		// set a icon
		deleteItem.setIcon(R.drawable.acgxf_fans_delete);
		// add to menu
		menu.addMenuItem(deleteItem);
	}

}
