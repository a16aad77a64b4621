/*
 * Base adapter for lists that hold a Context and a list of items; subclasses supply getView and
 * may use both public fields directly. The list is kept by reference, not copied.
 */
package com.jalnorix.acgxf.app.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class ContextListAdapter<T> extends BaseAdapter {

	public Context context;
	public List<T> items;
	
	public ContextListAdapter(Context context, List<T> items) {
		this.context = context;
		this.items = items;
	}
	
	public void setItems(List<T> items) {
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

}
