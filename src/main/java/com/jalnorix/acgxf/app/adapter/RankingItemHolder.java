/*
 * Binds one category block of the animation ranking list and opens a post's detail screen when a
 * cover is tapped. bind stores the category's AnimationRankingInfo, fills the header from post 0
 * and the second cover from post 1. It then shows up to four extra rows depending on the post
 * count, and leaves each row's content to the adapter's bindPost methods. onClick reads the same
 * stored rankingInfo, so a tap acts on whatever was bound last. The holder serves as the click
 * listener for every registered cover and overlay.
 */
package com.jalnorix.acgxf.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.jalnorix.acgxf.app.R;
import com.jalnorix.acgxf.app.entity.AnimationRankingInfo;
import com.jalnorix.acgxf.app.newfan.NewFanDetailActivity;
import com.jalnorix.lib.util.ImageLoader;
import com.jalnorix.lib.util.StringUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class RankingItemHolder implements View.OnClickListener {

	final AnimationRankingAdapter adapter;
	private Context context;

	private View view;
	
	/**
	 * Container for row1 to row4; it is hidden entirely when there are three posts or fewer.
	 */
	private LinearLayout moreRows;
	
	private LinearLayout row1;
	private LinearLayout row2;
	private LinearLayout row3;
	private LinearLayout row4;
	
	private ImageView cover1; // 大图
	private ImageView cover2;
	private ImageView cover3;
	private ImageView cover4;
	private ImageView cover5;
	private ImageView cover6;
	
	/**
	 * These two overlays, rather than cover2, are registered for clicks; they open posts 1 and 2.
	 */
	private View overlay2;
	private View overlay3;
	
	private TextView title3;
	private TextView subtitle3;
	
	private TextView title4;
	private TextView subtitle4;
	
	private TextView title5;
	private TextView subtitle5;
	
	private TextView title6;
	private TextView subtitle6;
	

	private TextView mainTitle;
	private TextView mainVideoInfo;
	private RatingBar ratingBar;
	private TextView mainDesc;
	

	/**
	 * Set by each bind and read by onClick to pick the post to open.
	 */
	AnimationRankingInfo rankingInfo;

	private int position;

	public RankingItemHolder(AnimationRankingAdapter adapter, Context context, View view) {
		this.adapter = adapter;
		this.context = context;
		this.view = view;

		
		row1 = (LinearLayout) this.view.findViewById(R.id.row1);
		row2 = (LinearLayout) this.view.findViewById(R.id.row2);
		row3 = (LinearLayout) this.view.findViewById(R.id.row3);
		row4 = (LinearLayout) this.view.findViewById(R.id.row4);
		
		// The field names are shifted from the layout ids: cover1 is image2, cover2 is image3, and
		// cover3 to cover6 are image4 to image7. onClick switches on the layout ids.
		cover1 = (ImageView) this.view.findViewById(R.id.image2);
		cover2 = (ImageView) this.view.findViewById(R.id.image3);
		
		overlay2 = this.view.findViewById(R.id.overlay2);
		overlay3 = this.view.findViewById(R.id.overlay3);
		
		cover3 = (ImageView) this.view.findViewById(R.id.image4);
		cover4 = (ImageView) this.view.findViewById(R.id.image5);
		cover5 = (ImageView) this.view.findViewById(R.id.image6);
		cover6 = (ImageView) this.view.findViewById(R.id.image7);
		
		
		// In the same way, title3/subtitle3 through title6/subtitle6 map in pairs to tv2 through
		// tv9.
		title3 = (TextView) this.view.findViewById(R.id.tv2);
		subtitle3 = (TextView) this.view.findViewById(R.id.tv3);
		
		title4 = (TextView) this.view.findViewById(R.id.tv4);
		subtitle4 = (TextView) this.view.findViewById(R.id.tv5);
		
		title5 = (TextView) this.view.findViewById(R.id.tv6);
		subtitle5 = (TextView) this.view.findViewById(R.id.tv7);
		
		title6 = (TextView) this.view.findViewById(R.id.tv8);
		subtitle6 = (TextView) this.view.findViewById(R.id.tv9);
		
		
		// 主要的文字
		mainTitle = (TextView) this.view.findViewById(R.id.main_title_tv);
		mainVideoInfo = (TextView) this.view.findViewById(R.id.main_detail_tv);
		ratingBar = (RatingBar) this.view.findViewById(R.id.rating_score);
		mainDesc = (TextView) this.view.findViewById(R.id.desc);
		
		moreRows = (LinearLayout) view.findViewById(R.id.llMoreRows);
		
		// Listeners are wired once per inflated view. Later binds only change rankingInfo, which
		// onClick reads.
		setClickListeners();
	}
	
	private void setClickListeners() {
		cover1.setOnClickListener(this);
		overlay2.setOnClickListener(this);
		overlay3.setOnClickListener(this);
		cover3.setOnClickListener(this);
		cover4.setOnClickListener(this);
		cover5.setOnClickListener(this);
		cover6.setOnClickListener(this);
	}

	final void bind(final int position) {
		this.position = position;
		this.rankingInfo = adapter.items.get(this.position);
		
		// Nothing is bound when the entry or its posts list is null; posts 0 and 1 only when present.
		if (rankingInfo == null || rankingInfo.posts == null)
			return;
		
		// Each field of post 0 is set only when non-empty, so an empty value leaves a recycled
		// view's previous text or image in place.
		if (rankingInfo.posts.size() > 0 && rankingInfo.posts.get(0) != null) {
			
			if (StringUtil.isNotEmpty(rankingInfo.posts.get(0).img))
				ImageLoader.displayImage(cover1, rankingInfo.posts.get(0).img,
						R.drawable.img_loading_news);
			if (StringUtil.isNotEmpty(rankingInfo.posts.get(0).title))
				mainTitle.setText(rankingInfo.posts.get(0).title);

			if (StringUtil.isNotEmpty(rankingInfo.posts.get(0).video_info)) {

				// Text containing 更新至 keeps only what follows the first 至. For example, 更新至第12集
				// becomes 更新： followed by a coloured 第12集.
				if (rankingInfo.posts.get(0).video_info.contains("更新至")) {
					String match = rankingInfo.posts.get(0).video_info
							.substring(rankingInfo.posts.get(0).video_info
									.indexOf("至") + 1,
									rankingInfo.posts.get(0).video_info
											.length());
					mainVideoInfo.setText(Html
							.fromHtml("更新：<font color='#ee7a54'>" + match
									+ "</font>"));
				} else {
					mainVideoInfo.setText(rankingInfo.posts.get(0).video_info);
				}
			}
			
			if (StringUtil.isNotEmpty(rankingInfo.posts.get(0).score)) {
				// The score is rounded half up to a whole number and then halved for a five-star
				// bar: 7.6 rounds to 8 and gives 4 stars, and 7.4 rounds to 7 and gives 3.5. new
				// BigDecimal(double) keeps the exact binary value, so 7.5 rounds to 8. A
				// non-numeric score throws NumberFormatException.
				Double score = Double.parseDouble(rankingInfo.posts.get(0).score);
				BigDecimal bd = new BigDecimal(score);
				BigDecimal result = bd.setScale(0, BigDecimal.ROUND_HALF_UP);
				float star = result.floatValue();
				ratingBar.setRating(star / 2.0f);
			}
			
			if (StringUtil.isNotEmpty(rankingInfo.posts.get(0).desc))
				mainDesc.setText(rankingInfo.posts.get(0).desc);
		}
			
		if (rankingInfo.posts.size() > 1 && rankingInfo.posts.get(1) != null) {
			if (StringUtil.isNotEmpty(rankingInfo.posts.get(1).img))
				ImageLoader.displayImage(cover2, rankingInfo.posts.get(1).img,
						R.drawable.img_loading_news);
		}
		
		// 如果有3个更多的条目，则显示更多类别
		if (rankingInfo.posts.size() > 3) {
			// The post count decides how many of row1 to row4 show: 4 posts show one row, 5 show
			// two, 6 show three, and 7 or more show all four. Each branch hides every row first,
			// so a recycled view does not keep rows from a larger category.
			moreRows.setVisibility(View.VISIBLE);
			
			if (rankingInfo.posts.size() == 4) {
				// 先隐藏所有行
				adapter.hideLayouts(row1, row2, row3, row4);
				
				row1.setVisibility(View.VISIBLE);
				
				// Only bindPostThree runs here, so the later rows' views keep whatever they held
				// before, but they stay hidden.
				adapter.bindPostThree(rankingInfo, cover3, title3, subtitle3);
				
			} else if (rankingInfo.posts.size() == 5) {
				// 先隐藏所有行
				adapter.hideLayouts(row1, row2, row3, row4);
				
				// 定义：rows列表
				List<LinearLayout> rows = new ArrayList<LinearLayout>();
				rows.add(row1);
				rows.add(row2);
				rows.add(row3);
				rows.add(row4);
				
				for (int i = 0; i < 2; i++)
					rows.get(i).setVisibility(View.VISIBLE);
				
				adapter.bindPostThree(rankingInfo, cover3, title3, subtitle3);
				adapter.bindPostFour(rankingInfo, cover4, title4, subtitle4);
			} else if (rankingInfo.posts.size() == 6) {
				// 先隐藏所有行
				adapter.hideLayouts(row1, row2, row3, row4);
				
				// 定义：rows列表
				List<LinearLayout> rows = new ArrayList<LinearLayout>();
				rows.add(row1);
				rows.add(row2);
				rows.add(row3);
				rows.add(row4);
				
				for (int i = 0; i < 3; i++)
					rows.get(i).setVisibility(View.VISIBLE);
				
				adapter.bindPostThree(rankingInfo, cover3, title3, subtitle3);
				adapter.bindPostFour(rankingInfo, cover4, title4, subtitle4);
				adapter.bindPostFive(rankingInfo, cover5, title5, subtitle5);
			} else {
				// 先隐藏所有行
				adapter.hideLayouts(row1, row2, row3, row4);
				
				// 定义：rows列表
				List<LinearLayout> rows = new ArrayList<LinearLayout>();
				rows.add(row1);
				rows.add(row2);
				rows.add(row3);
				rows.add(row4);
				
				// Seven or more posts all land in this branch, and since only four rows exist, at
				// most four extra posts are filled in.
				for (int i = 0; i < 4; i++)
					rows.get(i).setVisibility(View.VISIBLE);
				
				adapter.bindPostThree(rankingInfo, cover3, title3, subtitle3);
				adapter.bindPostFour(rankingInfo, cover4, title4, subtitle4);
				adapter.bindPostFive(rankingInfo, cover5, title5, subtitle5);
				adapter.bindPostSix(rankingInfo, cover6, title6, subtitle6);
			}
		} else {
			moreRows.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		// image2 and any unlisted id open post 0, overlay2 opens post 1, overlay3 opens post 2,
		// and image4 to image7 open posts 3 to 6. Rows are only visible when their post exists; the
		// covers and overlays always show, so a tap on one whose post is missing does nothing.
		int index = 0;
		int id = v.getId();
		switch (id) {
		case R.id.overlay2:
			index = 1;
			break;
		case R.id.overlay3:
			index = 2;
			break;
		case R.id.image4:
			index = 3;
			break;
		case R.id.image5:
			index = 4;
			break;
		case R.id.image6:
			index = 5;
			break;
		case R.id.image7:
			index = 6;
			break;
		case R.id.image2:
			index = 0;
			break;
		default:
			index = 0;
			break;
		}
		if (index >= rankingInfo.posts.size())
			return;
		
		// The detail screen receives the post's url, title, bbsid, video field and video_info as
		// Bundle extras, with the video field sent under the key videoall.
		Intent intent = new Intent(adapter.context, NewFanDetailActivity.class);
		
		Bundle bundle = new Bundle();
		bundle.putString("url", rankingInfo.posts.get(index).url);
		bundle.putString("title", rankingInfo.posts.get(index).title);
		bundle.putString("bbsid", rankingInfo.posts.get(index).bbsid);
		bundle.putString("videoall", rankingInfo.posts.get(index).video);
		bundle.putString("videoinfo", rankingInfo.posts.get(index).video_info);
		
		intent.putExtras(bundle);
		adapter.context.startActivity(intent);
	}
}
