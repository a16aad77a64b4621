/*
 * Shows hot categories as list rows: the adapter keeps a copy of the category list and hands each
 * row to a HotCategoryViewHolder. That holder reads the category at its position back from the
 * adapter's categories field. Rows are inflated once and their holder is kept as the view tag.
 */
package com.jalnorix.acgxf.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.jalnorix.acgxf.app.R;
import com.jalnorix.acgxf.app.entity.HotCategoryInfo;

import java.util.ArrayList;
import java.util.List;

public class HotCategoryAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private Context context;
	/**
	 * Package-visible so the view holder can read it during bind and openRanking.
	 */
	List<HotCategoryInfo> categories;
	

	public HotCategoryAdapter(Context context,List<HotCategoryInfo> categories) {
		this.context = context;
		this.categories = new ArrayList<HotCategoryInfo>();
		setCategories(categories);
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	/**
	 * A null argument leaves the current categories in place, but observers are still notified.
	 */
	public void setCategories(List<HotCategoryInfo> categories){
		if(categories != null){
			this.categories.clear();
			this.categories.addAll(categories);
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return categories == null ? 0 : categories.size();
	}

	@Override
	public Object getItem(int position) {
		return categories == null ? null : categories.get(position);
	}

	@Override
	public long getItemId(int position) {
		return categories == null ? 0 : position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HotCategoryViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.hot_category_fragment_list_item, null);
			holder = new HotCategoryViewHolder(this, context, convertView);
			convertView.setTag(holder);
		} else {
			holder = (HotCategoryViewHolder) convertView.getTag();
		}
		holder.bind(position);
		return convertView;
	}
	
}
