/*
 * Feeds a sectioned ranking list. updateData copies the rows and takes a title for each row from
 * its type field. Runs of equal consecutive titles are then grouped into sections, whose start
 * rows drive the SectionIndexer methods and the header ids. Row and header views reuse recycled
 * views through holders stored as view tags, and each holder binds by position against this
 * adapter. getPositionForSection and getSectionForPosition read sectionPositions directly, so they
 * expect a non-empty updateData to have run first.
 */
package com.jalnorix.acgxf.app.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.jalnorix.acgxf.app.R;
import com.jalnorix.acgxf.app.entity.AnimationRankingInfo;
import com.jalnorix.acgxf.app.widget.SectionHeaderAdapter;
import com.jalnorix.lib.util.ImageLoader;
import com.jalnorix.lib.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

// 动画大排行
public class AnimationRankingAdapter extends BaseAdapter implements
		SectionIndexer, SectionHeaderAdapter {

	/**
	 * The adapter's own list. The constructor starts it empty, and only updateData fills it,
	 * clearing it first.
	 */
	List<AnimationRankingInfo> items;
	Context context;
	private LayoutInflater inflater;

	/** 类别名数据 */
	String[] titles;

	/**
	 * Category id for each row, parallel to titles and rebuilt along with it; rows with an empty
	 * type keep null here.
	 */
	String[] sectionCatIds;

	/** 类别名起始位置数据 */
	private int[] sectionPositions;

	public AnimationRankingAdapter(Context context,
			List<AnimationRankingInfo> items) {
		this.context = context;
		this.items = new ArrayList<AnimationRankingInfo>();
		inflater = LayoutInflater.from(this.context);
	}

	/**
	 * Uses INVISIBLE rather than GONE, so the four layouts keep their space in the row.
	 */
	void hideLayouts(LinearLayout layoutOne, LinearLayout layoutTwo,
			LinearLayout layoutThree, LinearLayout layoutFour) {
		layoutOne.setVisibility(View.INVISIBLE);
		layoutTwo.setVisibility(View.INVISIBLE);
		layoutThree.setVisibility(View.INVISIBLE);
		layoutFour.setVisibility(View.INVISIBLE);
	}

	/**
	 * Fills the views from post index 3, so item.posts needs at least four entries, and empty
	 * fields leave a view as it was. A subtitle containing 更新至 shows 更新： plus the text after the
	 * first 至 in orange, so 更新至第12集 becomes 更新：第12集 with 第12集 colored; any other subtitle is shown
	 * as is.
	 */
	void bindPostThree(AnimationRankingInfo item, ImageView coverImage,
			TextView titleView, TextView subtitleView) {
		if (StringUtil.isNotEmpty(item.posts.get(3).img))
			ImageLoader.displayImage(coverImage, item.posts.get(3).img,
					R.drawable.default_image_rect);
		if (StringUtil.isNotEmpty(item.posts.get(3).title))
			titleView.setText(item.posts.get(3).title);
		if (StringUtil.isNotEmpty(item.posts.get(3).video_info)) {
			if (item.posts.get(3).video_info.contains("更新至")) {
				subtitleView.setText(Html.fromHtml("更新："
						+ "<font color='#ee7a54'>"
						+ item.posts.get(3).video_info.substring(item.posts
								.get(3).video_info.indexOf("至") + 1,
								item.posts.get(3).video_info.length())
						+ "</font>"));
			} else {
				subtitleView.setText(item.posts.get(3).video_info);
			}
		}
	}

	/**
	 * Walks titles once, always starting a section at row 0 and adding each row whose title
	 * differs from the previous row's. Only consecutive runs merge: titles A,A,B,B,B,C give
	 * [0,2,5], while A,B,A gives [0,1,2]. Returns null when titles is null; otherwise titles needs
	 * at least one entry, since titles[0] is read.
	 */
	private int[] computeSectionPositions() {
		int[] sectionPositions = null;
		if (titles != null) {
			// section起始位置列表
			ArrayList<Integer> sections = new ArrayList<Integer>();
			String lastSection = titles[0];
			sections.add(0); // 添加第一个section
			for (int i = 1; i < titles.length; i++) {
				// 类别名与上一个section不同的位置作为section起始位置
				if (!TextUtils.equals(titles[i], lastSection)) {
					sections.add(i);
					lastSection = titles[i];
				}
			}
			sectionPositions = new int[sections.size()];
			for (int i = 0; i < sections.size(); i++) {
				sectionPositions[i] = sections.get(i);
			}
		}
		return sectionPositions;
	}

	/**
	 * Same binding as bindPostThree, but for post index 4, so posts needs at least five entries.
	 */
	final void bindPostFour(AnimationRankingInfo item, ImageView coverImage,
			TextView titleView, TextView subtitleView) {
		if (StringUtil.isNotEmpty(item.posts.get(4).img))
			ImageLoader.displayImage(coverImage, item.posts.get(4).img,
					R.drawable.default_image_rect);
		if (StringUtil.isNotEmpty(item.posts.get(4).title))
			titleView.setText(item.posts.get(4).title);
		if (StringUtil.isNotEmpty(item.posts.get(4).video_info)) {
			if (item.posts.get(4).video_info.contains("更新至")) {
				subtitleView.setText(Html.fromHtml("更新："
						+ "<font color='#ee7a54'>"
						+ item.posts.get(4).video_info.substring(item.posts
								.get(4).video_info.indexOf("至") + 1,
								item.posts.get(4).video_info.length())
						+ "</font>"));
			} else {
				subtitleView.setText(item.posts.get(4).video_info);
			}
		}
	}

	/**
	 * Builds one title per row from its type, and as a side effect replaces sectionCatIds with the
	 * matching cat_id values. A row whose type is empty leaves null at its index in both arrays.
	 */
	private String[] buildSectionTitles(List<AnimationRankingInfo> list) {
		String[] mTitles = new String[list.size()];

		sectionCatIds = new String[list.size()];

		if (list != null) {
			for (int i = 0; i < list.size(); i++) {
				if (StringUtil.isNotEmpty(list.get(i).type)) {
					mTitles[i] = list.get(i).type;

					sectionCatIds[i] = list.get(i).cat_id;
				}
			}
		}
		return mTitles;
	}

	/**
	 * Same binding as bindPostThree, but for post index 5, so posts needs at least six entries.
	 */
	final void bindPostFive(AnimationRankingInfo item, ImageView coverImage,
			TextView titleView, TextView subtitleView) {
		if (StringUtil.isNotEmpty(item.posts.get(5).img))
			ImageLoader.displayImage(coverImage, item.posts.get(5).img,
					R.drawable.default_image_rect);
		if (StringUtil.isNotEmpty(item.posts.get(5).title))
			titleView.setText(item.posts.get(5).title);
		if (StringUtil.isNotEmpty(item.posts.get(5).video_info)) {
			if (item.posts.get(5).video_info.contains("更新至")) {
				subtitleView.setText(Html.fromHtml("更新："
						+ "<font color='#ee7a54'>"
						+ item.posts.get(5).video_info.substring(item.posts
								.get(5).video_info.indexOf("至") + 1,
								item.posts.get(5).video_info.length())
						+ "</font>"));
			} else {
				subtitleView.setText(item.posts.get(5).video_info);
			}
		}
	}

	/**
	 * Same binding as bindPostThree, but for post index 6, so posts needs at least seven entries.
	 */
	final void bindPostSix(AnimationRankingInfo item, ImageView coverImage,
			TextView titleView, TextView subtitleView) {
		if (StringUtil.isNotEmpty(item.posts.get(6).img))
			ImageLoader.displayImage(coverImage, item.posts.get(6).img,
					R.drawable.default_image_rect);
		if (StringUtil.isNotEmpty(item.posts.get(6).title))
			titleView.setText(item.posts.get(6).title);
		if (StringUtil.isNotEmpty(item.posts.get(6).video_info)) {
			if (item.posts.get(6).video_info.contains("更新至")) {
				subtitleView.setText(Html.fromHtml("更新："
						+ "<font color='#ee7a54'>"
						+ item.posts.get(6).video_info.substring(item.posts
								.get(6).video_info.indexOf("至") + 1,
								item.posts.get(6).video_info.length())
						+ "</font>"));
			} else {
				subtitleView.setText(item.posts.get(6).video_info);
			}
		}
	}

	/**
	 * The id is the numeric code of the title's first character, so sections whose titles start
	 * with the same character share an id, and the title at position must be non-empty.
	 */
	@Override
	public long getSectionHeaderId(int position) {
		// 一级分类直接用第一个字母做ID
		return titles[position].subSequence(0, 1).charAt(0);
	}

	/**
	 * A RankingTabHolder is made once per inflated header view and kept as its tag; a recycled
	 * view only rebinds to the new position.
	 */
	@Override
	public View getSectionView(int position, View convertView,
			ViewGroup parentView) {
		RankingTabHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.list_item_ranking_head,
					parentView, false);
			holder = new RankingTabHolder(this, context, convertView);
			convertView.setTag(holder);
		} else {
			holder = (RankingTabHolder) convertView.getTag();
		}

		holder.bind(position);

		return convertView;
	}

	/**
	 * An empty list is ignored and the old rows stay. titles must be rebuilt before
	 * computeSectionPositions, which reads that field, and notifyDataSetChanged comes last so the
	 * list sees rows and sections together.
	 */
	public void updateData(List<AnimationRankingInfo> list) {
		if (list.size() != 0) {
			items.clear();
			items.addAll(list);
			titles = buildSectionTitles(items);
			System.out.println("mTitle.length---" + titles.length); 
			sectionPositions = computeSectionPositions();
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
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

	// 根据section序号获取其起始位置
	// 实现接口函数
	@Override
	public int getPositionForSection(int section) {
		// Clamps the section into range: with starts [0,2,5], section 7 maps to 5 and section -1
		// maps to 0, while no sections at all gives 0.
		if (sectionPositions.length == 0)
			return 0;
		if (section >= sectionPositions.length) {
			section = sectionPositions.length - 1;
		} else if (section < 0) {
			section = 0;
		}
		return sectionPositions[section];
	}

	// 实现接口函数
	@Override
	public int getSectionForPosition(int position) {
		// Returns the section just before the first start beyond position. With starts [0,2,5],
		// position 3 stops at 5 and gives 1, position 0 gives 0, and position 9 runs past the end
		// and gives 2.
		for (int i = 0; i < sectionPositions.length; i++) {
			if (position < sectionPositions[i]) {
				return i - 1;
			}
		}
		return sectionPositions.length - 1;
	}

	// 返回所有section column名的数组
	@Override
	public Object[] getSections() {
		// One title per section, taken at the section's start; null before updateData.
		if (sectionPositions == null)
			return null;
		String[] sections = new String[sectionPositions.length];
		for (int i = 0; i < sectionPositions.length; i++) {
			sections[i] = titles[sectionPositions[i]];
		}
		return sections;
	}

	/**
	 * Uses the same recycle pattern as getSectionView, but with a RankingItemHolder that reaches
	 * the row data through this adapter.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parentView) {
		RankingItemHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.list_item_ranking_item,
					parentView, false);
			holder = new RankingItemHolder(this, context,
					convertView);
			convertView.setTag(holder);
		}else{
			holder = (RankingItemHolder)convertView.getTag();
		}
		holder.bind(position);
		
		return convertView;
	}
	
}
