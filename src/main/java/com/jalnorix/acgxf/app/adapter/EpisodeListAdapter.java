/*
 * Backs the episode picker list with a list of range strings. Each row's EpisodeItemHolder is
 * stored as the view tag and rebound when the view is reused. The holder reaches back through the
 * package-private items, context and dialog fields to read its option and to close the dialog.
 */
package com.jalnorix.acgxf.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.jalnorix.acgxf.app.R;
import com.jalnorix.acgxf.app.widget.EpisodeDialog;

import java.util.List;

public class EpisodeListAdapter extends BaseAdapter {

	Context context;
	List<String> items;
	private LayoutInflater inflater;
	
	EpisodeDialog dialog;
	
	public EpisodeListAdapter(Context context, List<String> items, EpisodeDialog dialog) {
		this.context = context;
		this.items = items;
		inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		this.dialog = dialog;
	}
	
	
	@Override
	public int getCount() {
		// A null list is treated as empty, so the list shows no rows instead of failing.
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items == null ? null : items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return items == null ? 0 : position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		EpisodeItemHolder holder;

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.episode_list_item, null);
			holder = new EpisodeItemHolder(this, context, convertView);
			convertView.setTag(holder);
		} else {
			holder = (EpisodeItemHolder) convertView.getTag();
		}

		holder.bind(position);

		return convertView;
	}

}
