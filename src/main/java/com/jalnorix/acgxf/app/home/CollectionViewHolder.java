/*
 * Caches a favorites row's image, title and info views in the row's tag, so getView skips
 * findViewById on reuse.
 */
package com.jalnorix.acgxf.app.home;

import android.widget.ImageView;
import android.widget.TextView;

class CollectionViewHolder {
	 ImageView image;
	 TextView title;
	 TextView info;
	final CollectionActivity activity;

	CollectionViewHolder(CollectionActivity activity) {
		this.activity = activity;
	}
}
