/*
 * Binds one news row whose layout holds three alternative slots. The row position picks which slot
 * is shown, and the cover, title and summary views are looked up inside that slot on every bind.
 * The holder remembers the last bound position, so openArticle can open that row's article in
 * ArticleInfoActivity.
 */
package com.jalnorix.acgxf.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valrerel.app.util.TextUtil;
import com.jalnorix.acgxf.app.R;
import com.jalnorix.acgxf.app.entity.NewsListInfo;
import com.jalnorix.acgxf.app.information.ArticleInfoActivity;
import com.jalnorix.lib.util.ImageLoader;

public class NewsItemViewHolder {
	final NewsListAdapter owner;
	
	private Context context;
	
	/** 整个条目 */
	private View itemView;
	/** 位置 % 8 == 0 时显示的条目 */
	private View slotOne;
	/** 其余位置显示的条目 */
	private View slotTwo;
	/** 位置 % 8 == 4 时显示的条目 */
	private View slotThree;
	
	/** 当前滚动项在总条目中的位置，从0开始 */
	private int position;
	/** 条目缩略图 */
	private ImageView coverImage;
	
	/**
	 * Like coverImage, these point at views inside whichever slot the last bind chose.
	 */
	private TextView titleView;
	private TextView summaryView;
	
	public NewsItemViewHolder(NewsListAdapter owner, Context context, View itemView) {
		this.owner = owner;
		this.context = context;
		this.itemView = itemView;
		slotOne = this.itemView.findViewById(R.id.slot_one);
		slotTwo = this.itemView.findViewById(R.id.slot_two);
		slotThree = this.itemView.findViewById(R.id.slot_three);
	}
	
	/** 按位置选择显示的条目并填充内容 */
	final void bindPosition(int pos) {
		position = pos;
		
		// Position mod 8 selects the slot: 0, 8 and 16 use slot one, 4, 12 and 20 use slot three,
		// and every other position uses slot two. The other two slots are set GONE so they take no
		// space.
		if (position % 8 == 0) {
			coverImage = (ImageView)slotOne.findViewById(R.id.cover_image);
			titleView = (TextView)slotOne.findViewById(R.id.news_title);
			summaryView = (TextView)slotOne.findViewById(R.id.summary);
			slotOne.setVisibility(View.VISIBLE);
			slotTwo.setVisibility(View.GONE);
			slotThree.setVisibility(View.GONE);
		} else if (position % 8 == 4) {
			coverImage = (ImageView)slotThree.findViewById(R.id.cover_image);
			titleView = (TextView)slotThree.findViewById(R.id.news_title);
			summaryView = (TextView)slotThree.findViewById(R.id.summary);
			slotThree .setVisibility(View.VISIBLE);
			slotOne.setVisibility(View.GONE);
			slotTwo.setVisibility(View.GONE);
		} else {
			coverImage = (ImageView)slotTwo.findViewById(R.id.cover_image);
			titleView = (TextView)slotTwo.findViewById(R.id.news_title);
			summaryView = (TextView)slotTwo.findViewById(R.id.summary);
			slotTwo.setVisibility(View.VISIBLE);
			slotOne.setVisibility(View.GONE);
			slotThree.setVisibility(View.GONE);
		}
		
		// 然后使用坐标变量填充变量并显示
		NewsListInfo item = owner.items.get(position);

		// 设置封面图片
		if (!TextUtil.isEmpty(item.img)) {
			ImageLoader.displayImage(coverImage, item.img, R.drawable.default_image_square);
		} else {
			coverImage.setImageResource(R.drawable.default_image_square);
		}
		
		// An empty title leaves the text a recycled row already had.
		if (!TextUtil.isEmpty(item.title)) {
			titleView.setText(item.title);
		}
		
		// A blank summary is replaced with the 暂无简介 placeholder, so a reused row never shows an
		// old summary.
		if (TextUtil.isBlank(item.summary)) {
			summaryView.setText("暂无简介");
		} else {
			summaryView.setText(item.summary);
		}
	}
	
	/**
	 * Reads the position stored by the last bindPosition, so it must run after a bind. The intent
	 * carries a fixed page title and tag 0 along with the article url.
	 */
	public void openArticle() {
		NewsListInfo item = owner.items.get(position);
		Intent intent = new Intent(context, ArticleInfoActivity.class);
		intent.putExtra("title", "最新资讯");
		intent.putExtra("tag", 0);
		intent.putExtra("url", item.url);
		context.startActivity(intent);
	}

}
