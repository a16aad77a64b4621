/*
 * Holds the image and title views of one hot-category row and fills them from the adapter's
 * category at a given position. bind records that position, so openRanking later opens the ranking
 * screen for the category the row last showed.
 */
package com.jalnorix.acgxf.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnorix.acgxf.app.R;
import com.jalnorix.acgxf.app.entity.HotCategoryInfo;
import com.jalnorix.acgxf.app.ranking.AnimationRankingResultActivity;
import com.jalnorix.lib.util.ImageLoader;
import com.jalnorix.lib.util.StringUtil;

public class HotCategoryViewHolder {
	private ImageView image;
	private TextView name;
	
	private View itemView;
	private Context context;
	/**
	 * Set by bind and read by openRanking; it is the row's current position, not the one it was
	 * created for.
	 */
	private int position;
	
	final HotCategoryAdapter adapter;
	
	public HotCategoryViewHolder(HotCategoryAdapter adapter, Context context, View itemView) {
		this.adapter =  adapter;
		this.context = context;
		this.itemView = itemView;
		image = (ImageView) this.itemView.findViewById(R.id.iv_category);
		name = (TextView) this.itemView.findViewById(R.id.title);
	}
	
	final void bind(int position) {
		this.position = position;
		HotCategoryInfo info = adapter.categories.get(this.position);
		if (StringUtil.isNotEmpty(info.image)) {
			ImageLoader.displayImage(image, info.image, R.drawable.notice_default_thumbnail);
		}else{
			// Without an image URL the view only gets a white background, and displayImage is not
			// called; a recycled view's picture is cleared.
			image.setBackgroundColor(Color.parseColor("#ffffff"));
			image.setImageDrawable(null);
		}
		if (StringUtil.isNotEmpty(info.name)) {
			name.setText(info.name);
		} else {
			// The name is cleared explicitly so a recycled row does not keep the previous
			// category's title.
			name.setText("");
		}
	}
	
	/**
	 * Starts the ranking activity with the category id under "cat_id" and its name under "title".
	 * bind must have run first so that position points at a category.
	 */
	public void openRanking() {
		HotCategoryInfo info = adapter.categories.get(position);
		Intent intent = new Intent(context, AnimationRankingResultActivity.class);
		intent.putExtra("cat_id", info.cat_id);
		intent.putExtra("title", info.name);
        context.startActivity(intent);
	}
}
