/*
 * Adapter for the episode grid. Besides binding each cell's label, it keeps the selected position
 * and collects the marker and label views of bound cells in two lists. EpisodeClickListener walks
 * those lists through updateMarkerVisibility and updateSelection to move the highlight without a
 * rebind, matching views by the position tags set when a cell is first inflated.
 */
package com.jalnorix.acgxf.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnorix.acgxf.app.R;
import com.jalnorix.acgxf.app.entity.NewFanDetailEntity;

import java.util.ArrayList;
import java.util.List;

public class NewFanEpisodeAdapter extends ContextListAdapter<NewFanDetailEntity.NewFanVideo> {

	/** The selected episode's position; -1 until one is chosen. */
	public int selectedIndex = -1;

	/** 选中标记视图列表 */
	List<View> markers = new ArrayList<View>();
	
	/** 剧集文字列表 */
	List<View> labels = new ArrayList<View>();
	
	/**
	 * True until position 0 is first bound; that first bind clears markers and labels instead of
	 * adding to them.
	 */
	private boolean firstBind = true;

	// 只显示tag对应的选中标记
	void updateMarkerVisibility(Object tag) {
		for (int i = 0; i < markers.size(); i++) {
			// Matches by reference, not by equals. Integer.valueOf returns a cached object for
			// small values, so every marker tagged with the same small position matches.
			if (tag == markers.get(i).getTag()) {
				markers.get(i).setVisibility(View.VISIBLE);
			} else {
				markers.get(i).setVisibility(View.INVISIBLE);
			}
		}
	}
	
	// 只选中tag对应的剧集文字
	final void updateSelection(Object tag) {
		for (int i = 0; i < labels.size(); i++) {
			if (tag == labels.get(i).getTag()) {
				labels.get(i).setSelected(true);
			} else {
				labels.get(i).setSelected(false);
			}
		}
	}
	
	public NewFanEpisodeAdapter(Context context,
			List<NewFanDetailEntity.NewFanVideo> list) {
		super(context, list);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A fresh holder is made on each call, but it is replaced by the stored one when a
		// recycled view arrives.
		EpisodeViewHolder viewHolder = new EpisodeViewHolder();
		if (convertView == null) {
			convertView = View
					.inflate(context, R.layout.grid_item_episode, null);

			viewHolder.container = (RelativeLayout) convertView
					.findViewById(R.id.container);

			viewHolder.episodeText = (TextView) convertView
					.findViewById(R.id.episode_text);
			// Tags are set only when the cell is inflated, so a recycled cell keeps the position
			// it was first created for.
			viewHolder.episodeText.setTag(Integer.valueOf(position));

			viewHolder.marker = convertView.findViewById(R.id.marker);
			viewHolder.marker.setTag(Integer.valueOf(position));

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (EpisodeViewHolder) convertView.getTag();
		}

		final NewFanDetailEntity.NewFanVideo video = items.get(position);
		viewHolder.episodeText.setText(video.jishu);

		// Only the selected episode shows its marker and selected text, also after a rebind.
		viewHolder.marker.setVisibility(position == selectedIndex ? View.VISIBLE : View.INVISIBLE);
		viewHolder.episodeText.setSelected(position == selectedIndex);

		// Every other bind appends this cell's views, so a view bound several times appears
		// several times in the lists.
		if (position == 0 && firstBind) {
			markers.clear();
			labels.clear();

			firstBind = false;
		} else {
			markers.add(viewHolder.marker);
			labels.add(viewHolder.episodeText);
		}

		// A new listener is attached on every bind, carrying this position and its video.
		viewHolder.container.setOnClickListener(new EpisodeClickListener(this, video, position));

		return convertView;
	}

}
