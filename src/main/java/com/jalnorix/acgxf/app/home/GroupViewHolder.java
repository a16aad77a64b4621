/*
 * Caches a group row's image and three text views in the row's tag, so getView skips findViewById
 * on reuse.
 */
package com.jalnorix.acgxf.app.home;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

class GroupViewHolder {
	 ImageView image;
	 TextView residentCount;
	 TextView heat;
	 TextView name;
	final Context activity;

	GroupViewHolder(Context activity) {
		this.activity = activity;
	}
}
