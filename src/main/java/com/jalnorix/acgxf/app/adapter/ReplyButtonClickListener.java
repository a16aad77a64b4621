/*
 * Forwards a tap on a reply button to the adapter's ReplyClickListener with the row's position,
 * and does nothing when no listener is set.
 */
package com.jalnorix.acgxf.app.adapter;

import android.view.View;

class ReplyButtonClickListener implements View.OnClickListener {
	
	final ReplyAdapter adapter;
	final int position;
	
	ReplyButtonClickListener(ReplyAdapter adapter, int position) {
		this.adapter =  adapter;
		this.position = position;
	}
	
	@Override
	public void onClick(View v) {
		if (adapter.replyListener != null) {
			adapter.replyListener.onReplyClick(position);
		}
	}
}
