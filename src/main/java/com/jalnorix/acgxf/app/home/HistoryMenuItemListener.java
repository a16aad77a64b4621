/*
 * Handles the swipe delete item at index 0: it passes that row's PlayHistory to removeById on the
 * shared store, then refreshes the list and the empty state.
 */
package com.jalnorix.acgxf.app.home;

import com.jalnorix.acgxf.app.widget.SwipeMenu;
import com.jalnorix.acgxf.app.widget.SwipeMenuItemListener;

class HistoryMenuItemListener implements SwipeMenuItemListener {

	final HistoryActivity activity;

	HistoryMenuItemListener(HistoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
		switch (index) {
		case 0:
			activity.history.removeById(activity.history.getHistory(position));
			activity.adapter.notifyDataSetChanged();
			activity.refreshEmptyState();
            break;
        }
        return false;
    }
}
