package com.jalnorix.acgxf.app.adapter;

import android.view.View;

import com.jalnorix.acgxf.app.AppConfig;
import com.jalnorix.bbs.util.ReceiverUtil;
import com.jalnorix.bbs.db.entity.Replay;

class VoteClickListener implements View.OnClickListener {
	
	final ReplyAdapter adapter;
	final Replay replay;
	final ReplyViewHolder holder;
	final int position;
	
	int replayId;
	
	VoteClickListener(ReplyAdapter adapter, Replay replay, ReplyViewHolder holder ,int position) {
		this.adapter =  adapter;
		this.replay = replay;
		this.holder = holder;
		this.position = position;
		// replay.Id must be a decimal integer, or this throws while the row is being bound.
		replayId = Integer.parseInt(replay.Id);
	}
	
	@Override
	public void onClick(final View v) {
		if (!AppConfig.isLoggedIn) {
			ReceiverUtil.showToast(adapter.context, "请先登录");
			ReceiverUtil.startLogin(adapter.context);
		} else {
			// Blocks repeat taps until a vote callback re-enables the button.
			holder.voteButton.setClickable(false);
			// 0 withdraws the vote, 1 adds it
			if(replay.UserVoteGood)
				adapter.voteApi.requestPostVote(replayId, 0, new VoteCancelCallback(this));
			else
				adapter.voteApi.requestPostVote(replayId, 1, new VoteAddCallback(this));
			// The flag flips as soon as the request is sent; the callbacks put it back on any
			// answer and set it again only when the server accepts.
			replay.UserVoteGood = !replay.UserVoteGood;
		}
	}
}
