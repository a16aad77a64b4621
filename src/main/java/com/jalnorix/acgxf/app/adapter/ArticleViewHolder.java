/*
 * Plain holder of one article card's views plus a final link to the adapter that made it; it only
 * stores references, so whoever creates it fills the view fields before they are read.
 */
package com.jalnorix.acgxf.app.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Caches the views of one article card. owner links back to the ArticleAdapter that created
 * it.
 */
class ArticleViewHolder {
	final ArticleAdapter owner;
	
	ImageView coverImage;
	
	ImageView imageOne;
	ImageView imageTwo;
	ImageView imageThree;
	ImageView imageFour;
	
	TextView titleView;
	TextView subtitleView;
	TextView authorView;
	TextView timeView;
	TextView viewsView;
	TextView countView;
	
	LinearLayout container;
	
	ArticleViewHolder(ArticleAdapter owner) {
		this.owner = owner;
	}
}
