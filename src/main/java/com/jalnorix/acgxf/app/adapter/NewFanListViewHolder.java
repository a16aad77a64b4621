/*
 * Caches the cover, title and info views of one grid cell for reuse.
 */
package com.jalnorix.acgxf.app.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class NewFanListViewHolder {
	ImageView cover;
	TextView titleView, infoView;
}
