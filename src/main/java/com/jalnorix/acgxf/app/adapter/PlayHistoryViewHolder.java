/*
 * Fills one play-history row with the cover image, the title, how far the user has watched, and a
 * video-info text. That text is looked up by forum id in MainActivity's static newFans list. bind
 * reads the entry for its position from the adapter's store.
 */
package com.jalnorix.acgxf.app.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnorix.acgxf.app.MainActivity;
import com.jalnorix.acgxf.app.R;
import com.jalnorix.acgxf.app.entity.NewFan;
import com.jalnorix.acgxf.app.entity.PlayHistory;
import com.jalnorix.lib.util.ImageLoader;
import com.jalnorix.lib.util.StringUtil;

public class PlayHistoryViewHolder {
	private ImageView cover;
	private TextView title;
	private TextView look;
	private TextView videoInfo;
	
	private View itemView;
	private Context context;
	private int position;
	
	final PlayHistoryAdapter adapter;
	
	public PlayHistoryViewHolder(PlayHistoryAdapter adapter, Context context, View itemView) {
		this.adapter =  adapter;
		this.context = context;
		this.itemView = itemView;
		cover = (ImageView) this.itemView.findViewById(R.id.cover);
		title = (TextView) this.itemView.findViewById(R.id.title);
		look = (TextView) this.itemView.findViewById(R.id.look);
		videoInfo = (TextView) this.itemView.findViewById(R.id.video_info);
	}
	
	final void bind(int position) {
		this.position = position;
		PlayHistory playHistory = adapter.source.getHistory(position);
		// Without an image URL the default background drawable is set directly instead of being
		// loaded.
		if (!StringUtil.isEmpty(playHistory.getImg_url())) {
			ImageLoader.displayImage(cover, playHistory.getImg_url(), R.drawable.bbs_show_default_bg);
		}else{
			cover.setImageResource(R.drawable.bbs_show_default_bg);
		}
		// The title and watched-episode texts are written only when non-blank; otherwise the views
		// keep what they already show.
		if (!StringUtil.isBlank(playHistory.getTitle())){
			title.setText(playHistory.getTitle());
		}
		if (!StringUtil.isBlank(playHistory.getLook())){
			// Renders as "watched up to episode N", with N coloured by the font tag through
			// Html.fromHtml.
			look.setText(Html.fromHtml("看到第<font color='#37b3e7'>"+playHistory.getLook()+"</font>集"));
		}
		// bbsid is matched as text, so numeric and string ids compare alike. When several entries
		// match, the last one wins; when none match, the text is empty.
		videoInfo.setText("");
		for (int i = 0; i < MainActivity.newFans.size(); i++) {
			NewFan nf = MainActivity.newFans.get(i);
			if(String.valueOf(playHistory.getBbsid()).equals(nf.bbsid)){
				videoInfo.setText(nf.video_info);
			}
		}
	}
}
