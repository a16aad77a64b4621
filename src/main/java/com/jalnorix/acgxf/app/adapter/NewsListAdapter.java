/*
 * List adapter for news rows. setItems keeps a private copy of the rows, and each row view gets a
 * NewsItemViewHolder that reads its row back from items and picks a layout by position.
 */
package com.jalnorix.acgxf.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.jalnorix.acgxf.app.R;
import com.jalnorix.acgxf.app.entity.NewsListInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

// 最新资讯adapter
public class NewsListAdapter extends BaseAdapter {
	List<NewsListInfo> items;
	private LayoutInflater inflater;
	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
	private Context context;

	
	public NewsListAdapter(Context context, List<NewsListInfo> items) {
		this.context = context;
		this.items = new ArrayList<NewsListInfo>();
		setItems(items);
		inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE); 
	}

	/**
	 * A null list is ignored. Any other list replaces the current rows and refreshes the list.
	 */
	public void setItems(List<NewsListInfo> items) {
		if (items != null) {
			this.items.clear();
			this.items.addAll(items);
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return items != null ? items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return items != null ? items.get(position) : null;
	}
	
	@Override
	public long getItemId(int position) {
		return items != null ? position : 0;
	}

	/**
	 * The holder is created once per inflated view and kept as its tag. Each call rebinds it,
	 * which also switches the visible slot for the new position.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		NewsItemViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.list_item_news, null);
			holder = new NewsItemViewHolder(this, context, convertView);
			convertView.setTag(holder);
		} else {
			holder = (NewsItemViewHolder)convertView.getTag();
		}
		holder.bindPosition(position);
		return convertView;
	}

}
