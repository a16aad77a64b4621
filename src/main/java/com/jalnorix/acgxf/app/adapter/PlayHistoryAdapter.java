/*
 * Lists play-history entries read from a PlayHistoryStore, inflating each row once and keeping a
 * PlayHistoryViewHolder as its tag. During bind, the holder pulls the entry for its position from
 * the adapter's source field.
 */
package com.jalnorix.acgxf.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.jalnorix.acgxf.app.R;
import com.jalnorix.acgxf.app.connector.PlayHistoryStore;

public class PlayHistoryAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private Context context;
	
	/**
	 * Package-visible for the view holder; with a null store the adapter reports no rows.
	 */
	PlayHistoryStore source;
	
	public PlayHistoryAdapter(Context context, PlayHistoryStore source) {
		this.context = context;
		this.source = source;
		setSource(source);
		this.inflater = LayoutInflater.from(context);
	}

	/**
	 * A null store is ignored, so the previous store stays in use.
	 */
	public void setSource(PlayHistoryStore source) {
		if (source != null){
			this.source = source;
		}
	}

	@Override
	public int getCount() {
		return source != null ? source.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return source != null ? source.getHistory(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return source != null ? position : 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PlayHistoryViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.play_history_fragment_list_item, null);
			holder = new PlayHistoryViewHolder(this, context, convertView);
			convertView.setTag(holder);
		} else {
			holder = (PlayHistoryViewHolder) convertView.getTag();
		}
		holder.bind(position);
		return convertView;
	}
}
