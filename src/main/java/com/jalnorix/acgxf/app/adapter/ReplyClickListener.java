/*
 * Callback that receives the items index of the reply whose reply button was tapped.
 */
package com.jalnorix.acgxf.app.adapter;

public interface ReplyClickListener {
	void onReplyClick(int location);
}
