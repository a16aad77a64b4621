/*
 * Grid adapter for NewFan entries built on ContextListAdapter, which supplies context and items.
 * Each cell shows a cover, a title and the update text, with the episode part of the text
 * highlighted in yellow.
 */
package com.jalnorix.acgxf.app.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnorix.acgxf.app.R;
import com.jalnorix.acgxf.app.entity.NewFan;
import com.jalnorix.lib.util.ImageLoader;

import java.util.List;

public class NewFanListAdapter extends ContextListAdapter<NewFan> {

	public NewFanListAdapter(Context context, List<NewFan> items) {
		super(context, items);
	}

	/**
	 * Holds the row most recently bound; it is read only inside getView.
	 */
	private NewFan currentItem;
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		NewFanListViewHolder h;
		// Views are looked up only on first inflation and are cached in a NewFanListViewHolder
		// tag.
		if (convertView == null) {
			h = new NewFanListViewHolder();
			convertView = View.inflate(context, R.layout.grid_item_newfan, null);
 
			h.cover = (ImageView) convertView.findViewById(R.id.cover);

			h.titleView = (TextView) convertView.findViewById(R.id.title);
			h.infoView = (TextView) convertView.findViewById(R.id.videoInfo);
			convertView.setTag(h);
		} else {
			h = (NewFanListViewHolder) convertView.getTag();
		}
		currentItem = items.get(position);
		ImageLoader.displayImage(h.cover, currentItem.img,
				R.drawable.default_image_square);
		h.titleView.setText(currentItem.title);
		// Splits at the first 第 rather than at 至, so 更新至第12集 gives 更新至 as plain text and 第12集 in
		// yellow. video_info must be non-null here, since contains is called on it directly.
		if (currentItem.video_info.contains("更新至")
				&& currentItem.video_info.contains("第")
				&& currentItem.video_info.contains("集")) {
			String prefix = currentItem.video_info.substring(0,
					currentItem.video_info.indexOf("第"));
			String highlighted = currentItem.video_info.substring(currentItem.video_info.indexOf("第"),
					currentItem.video_info.length());
			h.infoView.setText(Html.fromHtml(prefix
					+ "<font color='#ffdb00'>" + highlighted
					+ "</font>"));
		} else {
			h.infoView.setText(currentItem.video_info);
		}
		return convertView;
	}

}
