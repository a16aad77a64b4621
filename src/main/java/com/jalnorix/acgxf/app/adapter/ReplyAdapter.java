/*
 * Shows the replies of a thread, each with avatar, nickname, time, floor name, body text with
 * emoji images, up to four pictures, and vote and reply buttons. The list treats no row as
 * clickable, so interaction goes through the buttons and pictures. The vote and reply buttons get
 * fresh listeners carrying this reply and position on each getView. Voting needs voteApi to be
 * set, and reply taps reach the outside only through replyListener.
 */
package com.jalnorix.acgxf.app.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalnorix.acgxf.app.R;
import com.jalnorix.acgxf.app.connector.NewFanConnector;
import com.jalnorix.acgxf.app.util.DateFormatter;
import com.jalnorix.bbs.db.entity.Replay;
import com.jalnorix.lib.util.ImageLoader;
import com.jalnorix.lib.util.StringUtil;

import java.util.List;

public class ReplyAdapter extends ContextListAdapter<Replay> {
	
	/**
	 * Optional; when null, the reply button does nothing.
	 */
	ReplyClickListener replyListener;
	
	/**
	 * VoteClickListener uses this when a logged-in user taps vote, so it must be set before rows
	 * can be voted on.
	 */
	NewFanConnector voteApi;
	
	public ReplyAdapter(Context context, List<Replay> items) {
		super(context, items);
	}
	
	public void setReplyListener(ReplyClickListener replyListener) {
		this.replyListener = replyListener;
	}

	public void setVoteApi(NewFanConnector voteApi) {
		this.voteApi = voteApi;
	}
	
	/**
	 * Every row reports itself disabled, so the list handles no row clicks; the buttons and
	 * pictures inside handle their own.
	 */
	@Override
	public boolean isEnabled(int position) {
		return false;
	}
	
	@Override
	public boolean areAllItemsEnabled() {
		return false;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ReplyViewHolder holder;
		if (convertView == null) {
			holder = new ReplyViewHolder();
			convertView = View.inflate(context, R.layout.reply_item, null);
			holder.avatar = (ImageView) convertView.findViewById(R.id.iv_avatar);
			holder.nickname = (TextView) convertView.findViewById(R.id.tv_nickname);
			holder.time = (TextView) convertView.findViewById(R.id.tv_time);
			holder.floorName = (TextView) convertView.findViewById(R.id.tv_floor);
			holder.body = (TextView) convertView.findViewById(R.id.tv_body);
			holder.voteCount = (TextView) convertView.findViewById(R.id.tv_vote);
			holder.voteButton = (ImageView) convertView.findViewById(R.id.iv_vote);
			holder.replyButton = (ImageView) convertView.findViewById(R.id.iv_reply);
			holder.imageContainer = (LinearLayout) convertView.findViewById(R.id.picture_container);
			convertView.setTag(holder);
		} else {
			holder = (ReplyViewHolder) convertView.getTag();
		}
		Replay replay = items.get(position);
		ImageLoader.displayImage(holder.avatar, replay.Author.Avatar, R.drawable.topic_headimg_icon);
		holder.nickname.setText(replay.Author.Nickname);
		holder.time.setText(DateFormatter.formatTime(replay.LastUpdateTimeStamp));
		holder.floorName.setText(replay.FloorName);
		if(StringUtil.isNotEmpty(replay.Body)){
			// The img tags in the HTML body are resolved by ReplyImageGetter into emoji drawables.
			holder.body.setText(Html.fromHtml(replay.Body, new ReplyImageGetter(this), null));
		}else{
			// An empty body shows the floor name followed by a note that the content was deleted,
			// and the pictures are then hidden as well.
			holder.body.setText(replay.FloorName+"内容已删除");
		}
		
		// The vote icon mirrors the current UserVoteGood flag, which VoteClickListener flips when
		// tapped.
		if(replay.UserVoteGood)
			holder.voteButton.setBackgroundResource(R.drawable.topic_details_zan_s);
		else
			holder.voteButton.setBackgroundResource(R.drawable.topic_details_zan_icon);
		// Images must not be null, since only its length is checked.
		if(replay.Images.length > 0){
			if(StringUtil.isNotEmpty(replay.Body)){
				holder.imageContainer.setVisibility(View.VISIBLE);
				// slots past this reply's pictures are hidden, as a recycled row may still show them
				for (int j=replay.Images.length;j<holder.imageContainer.getChildCount();j++)
					holder.imageContainer.getChildAt(j).setVisibility(View.GONE);
				for (int j=0;j<replay.Images.length;j++) {
					// the container only holds four picture slots
					if(j<=3){
						holder.imageContainer.getChildAt(j).setVisibility(View.VISIBLE);
						ImageLoader.loadImage((ImageView) holder.imageContainer.getChildAt(j), replay.Images[j]);
						holder.imageContainer.getChildAt(j).setOnClickListener(new ReplyImageClickListener(this, replay.Images, j));
					}
				}
			}
			else
			{
				holder.imageContainer.setVisibility(View.GONE);
			}
		}
		else
		{
			holder.imageContainer.setVisibility(View.GONE);
		}	
		// The listener keeps this holder, reply and position, so its callbacks can update both the
		// row and the entry in items.
		holder.voteButton.setOnClickListener(new VoteClickListener(this, replay, holder, position));
		// the vote callbacks write to the row only while it still shows this reply
		holder.voteButton.setTag(replay);
		holder.voteCount.setText(replay.VoteGoodCount+"");
		// Passes the position rather than the reply, so the listener receives the index into
		// items.
		holder.replyButton.setOnClickListener(new ReplyButtonClickListener(this, position));
		return convertView;
	}
	
}
