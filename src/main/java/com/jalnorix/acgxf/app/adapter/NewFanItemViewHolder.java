/*
 * Binds one row of the new-series list. Besides the row's own cover and title, it looks up viewing
 * progress for the same bbsid in AppConfig.playHistory and the current update text in
 * MainActivity.newFans, both shared static lists. Part of each of these texts is colored through
 * Html.fromHtml. The holder lives as its row view's tag and is rebound whenever the view is
 * reused.
 */
package com.jalnorix.acgxf.app.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnorix.acgxf.app.AppConfig;
import com.jalnorix.acgxf.app.MainActivity;
import com.jalnorix.acgxf.app.R;
import com.jalnorix.acgxf.app.entity.NewFan;
import com.jalnorix.lib.util.ImageLoader;
import com.jalnorix.lib.util.StringUtil;

public class NewFanItemViewHolder {
	final NewFanAdapter owner;
	
	private Context context;
	
	/** 整个条目 */
	private View itemView;
	
	/** 当前滚动项在总条目中的位置，从0开始 */
	private int position;
	/** 条目缩略图 */
	private ImageView coverImage;
	private TextView titleView;
	private TextView episodeView;
	private TextView infoView;
	
	public NewFanItemViewHolder(NewFanAdapter owner, Context context, View itemView) {
		this.owner = owner;
		this.context = context;
		this.itemView = itemView;
		coverImage = (ImageView) this.itemView.findViewById(R.id.cover_image);
		titleView = (TextView) this.itemView.findViewById(R.id.title);
		episodeView = (TextView) this.itemView.findViewById(R.id.episode);
		infoView = (TextView) this.itemView.findViewById(R.id.info);
	}
	
	/** 按位置填充条目内容 */
	final void bind(int pos) {
		position = pos;
		// 然后使用坐标变量填充变量并显示
		NewFan item = owner.items.get(position);
		
		// 设置封面图片
		if (StringUtil.isNotEmpty(item.img)) {
			// An empty image falls back to the placeholder directly, so a recycled row does not
			// keep the previous cover.
			ImageLoader.displayImage(coverImage, item.img, R.drawable.default_image_square);
		} else {
			coverImage.setImageResource(R.drawable.default_image_square);
		}
		
		// An empty title leaves whatever text a recycled view already had.
		if (StringUtil.isNotEmpty(item.title)) {
			titleView.setText(item.title);
		}
		
		if (StringUtil.isNotEmpty(String.valueOf(item.bbsid))) {
			// If several history entries share this bbsid, the last one wins. If none matches, the
			// view is hidden.
			if (AppConfig.playHistory != null) {
				episodeView.setVisibility(View.GONE);
				for (int i = 0; i < AppConfig.playHistory.size(); i++) {
					if (item.bbsid.equals(AppConfig.playHistory.get(i).getBbsid())) {
						episodeView.setVisibility(View.VISIBLE);
						// For example, a history entry whose look value is 5 shows 看到第5集 with the
						// 5 in blue.
						episodeView.setText(Html.fromHtml("看到第"
								+ "<font color='#37b3e7'>"
								+ AppConfig.playHistory.get(i).getLook()
								+ "</font>集"));
					}
				}
			} else {
				episodeView.setVisibility(View.GONE);
			}
		} else {
			episodeView.setVisibility(View.GONE);
		}
		
		// Each entry of MainActivity.newFans with the same bbsid is applied in turn, so the last
		// match wins; with no match, infoView keeps its earlier text.
		for (int i = 0; i < MainActivity.newFans.size(); i++) {
			NewFan n = MainActivity.newFans.get(i);
			if (item.bbsid.equals(n.bbsid)) {
				if (StringUtil.isNotEmpty(n.video_info)
						&& n.video_info.contains("更新至")
						&& n.video_info.contains("第")
						&& n.video_info.contains("集")) {
					// Splits after the first 至, so 更新至第12集 gives 更新至 as plain text and 第12集 in
					// blue. Only text containing 更新至, 第 and 集 is split; anything else is shown
					// whole.
					String prefix = n.video_info.substring(0,
							n.video_info.indexOf("至") + 1);
					String end = n.video_info.substring(n.video_info.indexOf("至") + 1,
							n.video_info.length());
					infoView.setText(Html.fromHtml(prefix + "<font color='#37b3e7'>" + end + "</font>"));
				} else {
					infoView.setText(n.video_info);
				}
			}
		}
	}
	
}
