/*
 * Opens ImagePagerActivity when a reply picture is tapped. It passes the reply's whole picture
 * array under "images" and the tapped index under "position", so the pager can start at that
 * picture.
 */
package com.jalnorix.acgxf.app.adapter;

import android.content.Intent;
import android.view.View;

import uk.co.senab.photoview.ImagePagerActivity;

class ReplyImageClickListener implements View.OnClickListener {
	final ReplyAdapter adapter;
	final String[] images;
	final int position;
	
	ReplyImageClickListener(ReplyAdapter adapter, String[] images, int position) {
		this.adapter = adapter;
		this.images = images;
		this.position = position;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.context, ImagePagerActivity.class);
		intent.putExtra("images", images);
		intent.putExtra("position", position);
		adapter.context.startActivity(intent);
	}
}
