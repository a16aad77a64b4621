/*
 * Handles the swipe delete item at index 0, the only item CollectionMenuCreator adds: it removes
 * that row's favorite from the shared store, then refreshes the list and the empty state.
 */
package com.jalnorix.acgxf.app.home;

import com.jalnorix.acgxf.app.widget.SwipeMenu;
import com.jalnorix.acgxf.app.widget.SwipeMenuItemListener;

class CollectionMenuItemListener implements SwipeMenuItemListener {

	final CollectionActivity activity;

	CollectionMenuItemListener(CollectionActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
		switch (index) {
		case 0:
			activity.favorites.removeFan(activity.favorites.getFan(position));
			activity.adapter.notifyDataSetChanged();
			activity.refreshEmptyState();
			break;
		}
		return false;
	}
}
