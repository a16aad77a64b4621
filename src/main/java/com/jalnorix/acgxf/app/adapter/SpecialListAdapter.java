/*
 * List adapter for special entries. It keeps its own copy of the rows, replaced through setItems,
 * and hands each row view to a SpecialListHolder stored as the view's tag, which binds by position
 * against this adapter.
 */
package com.jalnorix.acgxf.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.jalnorix.acgxf.app.R;
import com.jalnorix.acgxf.app.entity.SpecialListInfo;

import java.util.ArrayList;
import java.util.List;

public class SpecialListAdapter extends BaseAdapter {
	List<SpecialListInfo> items;
	
	private Context context;
	
	private LayoutInflater inflater;
	
	public SpecialListAdapter(Context context, List<SpecialListInfo> items) {
		this.context = context;
		this.items = new ArrayList<SpecialListInfo>();
		setItems(items);
		this.inflater = LayoutInflater.from(this.context);
	}
	
	/**
	 * A null list is ignored and the current rows stay; any other list, even an empty one,
	 * replaces them and triggers a refresh.
	 */
	public void setItems(List<SpecialListInfo> items) {
		if (items != null) {
			this.items.clear();
			this.items.addAll(items);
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

	/**
	 * Inflation and holder creation happen only for a new view; recycled views just rebind to the
	 * new position.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SpecialListHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.list_item_special, null);
			holder = new SpecialListHolder(this, context, convertView);
			convertView.setTag(holder);
		} else {
			holder = (SpecialListHolder)convertView.getTag();
		}
		holder.bind(position);
		return convertView;
	}
	
	
}
