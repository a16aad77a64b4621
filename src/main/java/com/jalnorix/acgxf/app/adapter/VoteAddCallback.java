package com.jalnorix.acgxf.app.adapter;

import org.json.JSONException;
import org.json.JSONObject;

import com.jalnorix.acgxf.app.R;
import com.jalnorix.bbs.util.ReceiverUtil;
import com.jalnorix.bbs.http.callback.ResponseCallback;

class VoteAddCallback implements ResponseCallback {

	final VoteClickListener listener;
	
	VoteAddCallback(VoteClickListener listener) {
		this.listener = listener;
	}
	
	@Override
	public void onResponse(Object value) {
		// Undo the flip made on the tap; an accepted answer sets the flag below.
		listener.replay.UserVoteGood = false;
		if(value != null){
			// Only a non-null response re-enables the vote button.
			listener.holder.voteButton.setClickable(true);//添加赞同
			try {
				JSONObject jsonObject = new JSONObject(value.toString());
				// "Ok" is compared as text, so a JSON false and the string "false" both count as a
				// refusal, shown with the server's Reason.
				if ("false".equals(jsonObject.getString("Ok"))) {
					ReceiverUtil.showToast(listener.adapter.context, jsonObject.getString("Reason"));
				} else {
					// The row is written only while it still shows this reply, not another one
					// that it was recycled for.
					if (listener.holder.voteButton.getTag() == listener.replay) {
						listener.holder.voteButton.setBackgroundResource(R.drawable.topic_details_zan_s);
						// The new count comes from the number on screen, e.g. "5" becomes 6, so that
						// text must parse as an int.
						int nowCount = Integer.parseInt(listener.holder.voteCount.getText().toString())+1;
						listener.holder.voteCount.setText(nowCount+"");
					}
					// The model is updated as well, so the next bind of this position shows the
					// vote.
					listener.adapter.items.get(listener.position).UserVoteGood = true;
					listener.adapter.items.get(listener.position).VoteGoodCount++;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

}
