/*
 * List adapter over a private copy of NewFan rows. setItems replaces that copy and refreshes the
 * list. Each row view gets a NewFanItemViewHolder that reads its row back from this adapter's
 * items by position.
 */
package com.jalnorix.acgxf.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.jalnorix.acgxf.app.R;
import com.jalnorix.acgxf.app.entity.NewFan;

import java.util.ArrayList;
import java.util.List;

public class NewFanAdapter extends BaseAdapter {
	List<NewFan> items;
	private LayoutInflater inflater;
	
	private Context context;
	
	public NewFanAdapter(Context context, List<NewFan> items) {
		this.context = context;
		this.items = new ArrayList<NewFan>();
		setItems(items);
		inflater = LayoutInflater.from(this.context);
	}
	
	/**
	 * A null list is ignored and the current rows stay. Any other list, even an empty one,
	 * replaces the rows, and later changes to the caller's list do not reach the adapter until
	 * setItems runs again.
	 */
	public void setItems(List<NewFan> items) {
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
	 * The holder is built once per inflated view and kept as its tag; on reuse only bind runs
	 * again.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		NewFanItemViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.list_item_newfan, null);
			holder = new NewFanItemViewHolder(this, context, convertView);
			convertView.setTag(holder);
		} else {
			holder = (NewFanItemViewHolder)convertView.getTag();
		}
		holder.bind(position);
		return convertView;
	}
	
}
