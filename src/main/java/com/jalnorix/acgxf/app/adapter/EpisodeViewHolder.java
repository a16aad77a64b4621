/*
 * Holds the container, selection marker and episode text of one episode cell, so recycled cells
 * skip the view lookups.
 */
package com.jalnorix.acgxf.app.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

class  EpisodeViewHolder {
	RelativeLayout container;
	View marker;
	TextView episodeText;
}
