/*
 * Lists video quality codes for a picker and colors the row that matches player.playMode. getView
 * maps LD, HD and SD, ignoring case, to display labels, and shows the row for mode 0, 1 or 2 in
 * blue and the others in white.
 */
package com.talnelin.heartstoneyp.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valrerel.app.R;

import java.util.List;

class QualityAdapter extends BaseAdapter {
	final PlayerActivity player;
	private Context context;
	private List<String> items;

	/**
	 * When items is null, both context and items stay null and the adapter reports zero rows.
	 */
	public QualityAdapter(PlayerActivity player,Context context, List items) {
		this.player = player;
		if (items != null) {
			this.context = context;
			this.items = items;
		}
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns null instead of indexing when there is no list.
		return items == null ? null : items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return items == null ? 0 : position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = LayoutInflater.from(context).inflate(R.layout.item_moshi,
				null);
		TextView text = (TextView) view.findViewById(R.id.item_moshi);
		// Only the first three positions get a label; any later position shows empty text.
		if (items != null && position <= 2) {
			if ("LD".equalsIgnoreCase(items.get(position))) {
				text.setText("标清");
				if (player.playMode == 0) {
					text.setTextColor(player.getResources().getColor(R.color.blue));
				} else {
					text.setTextColor(player.getResources().getColor(R.color.white));
				}
			} else if ("HD".equalsIgnoreCase(items.get(position))) {
				text.setText("高清");
				if (player.playMode == 1) {
					text.setTextColor(player.getResources().getColor(R.color.blue));
				} else {
					text.setTextColor(player.getResources().getColor(R.color.white));
				}
			} else if ("SD".equalsIgnoreCase(items.get(position))) {
				text.setText("超清");
				if (player.playMode == 2) {
					text.setTextColor(player.getResources().getColor(R.color.blue));
				} else {
					text.setTextColor(player.getResources().getColor(R.color.white));
				}
			} else {
				// Any other code gets this label and keeps the layout's default text color.
				text.setText("流畅");
			}
		} else {
			text.setText("");
		}
		return view;
	}
}
