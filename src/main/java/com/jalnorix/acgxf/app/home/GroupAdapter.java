/*
 * Adapter over a private list of HobbyGroup entries that setGroups refills. Rows reuse recycled
 * views through a GroupViewHolder kept in the tag and show the image, resident count, heat and
 * name.
 */
package com.jalnorix.acgxf.app.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnorix.acgxf.app.R;
import com.jalnorix.acgxf.app.entity.HobbyGroup;
import com.jalnorix.lib.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class GroupAdapter extends BaseAdapter {

	final Context activity;

	public GroupAdapter(Context activity) {
		this.activity = activity;
	}

	private List<HobbyGroup> groups = new ArrayList<HobbyGroup>();

	/**
	 * Clears before copying, so a second call replaces the rows rather than appending to them, and
	 * a null list leaves the adapter empty. Callers must call notifyDataSetChanged afterwards, as
	 * refreshView does.
	 */
	public void setGroups(List<HobbyGroup> forums) {
		groups.clear();
		if (null != forums)
			groups.addAll(forums);
	}

	@Override
	public int getCount() {
		return groups.size();
	}

	@Override
	public Object getItem(int position) {
		return groups.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GroupViewHolder holder;
		if (null == convertView) {
			holder = new GroupViewHolder(activity);
			convertView = LayoutInflater.from(activity).inflate(
					R.layout.bbs_demo_custom_group_item, null);
			holder.image = (ImageView) convertView.findViewById(R.id.fansImg);
			holder.residentCount = (TextView) convertView.findViewById(R.id.customGroup_resident_count);
			holder.heat = (TextView) convertView.findViewById(R.id.customGroup_resident_heat);
			holder.name = (TextView) convertView.findViewById(R.id.title);
			convertView.setTag(holder);
		} else {
			holder = (GroupViewHolder) convertView.getTag();
		}
		HobbyGroup group = groups.get(position);
		ImageLoader.display(holder.image, group.Image, R.drawable.acgxf_defualt_small_plus);
		// Appending an empty string turns the count into text; if it is an int, passing it
		// straight to setText would make it read as a string resource id.
		holder.residentCount.setText(group.ResidentCount + "");
		holder.heat.setText(group.Heat + "");
		holder.name.setText(group.Name);
		return convertView;
	}
}
