/*
 * Plain holder for the child views of one reply row, filled once when ReplyAdapter inflates the
 * row and kept as its tag.
 */
package com.jalnorix.acgxf.app.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class ReplyViewHolder {
	ImageView avatar;
	TextView nickname;
	TextView time;
	TextView floorName;
	TextView body;
	ImageView voteButton;
	TextView voteCount;
	ImageView replyButton;
	LinearLayout imageContainer;
}
