package com.jalnorix.acgxf.app.home;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Row view cache, stored as the row's tag by GroupAdapter.
 */
class GroupViewHolder {
	 ImageView image;
	 TextView residentCount;
	 TextView heat;
	 TextView name;
	final GroupActivity activity;

	GroupViewHolder(GroupActivity activity) {
		this.activity = activity;
	}
}
