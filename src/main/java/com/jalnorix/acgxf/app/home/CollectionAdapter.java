/*
 * Adapter that draws each favorite from the activity's favorites store, reading that field on
 * every call so a replaced store is picked up. Rows reuse recycled views through a
 * CollectionViewHolder kept in the view's tag. The info line is overridden from
 * MainActivity.newFans when an entry with the same bbsid is found there.
 */
package com.jalnorix.acgxf.app.home;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnorix.acgxf.app.MainActivity;
import com.jalnorix.acgxf.app.R;
import com.jalnorix.acgxf.app.entity.NewFan;
import com.jalnorix.lib.util.ImageLoader;

/**
 * @ClassName: CollectionAdapter
 * @Description: //收藏列表适配器
 */
class CollectionAdapter extends BaseAdapter {

	final CollectionActivity activity;

	CollectionAdapter(CollectionActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		// A null store counts as zero rows, so getView is never asked to read from it.
		return activity.favorites == null ? 0 : activity.favorites.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.favorites == null ? null : activity.favorites.getFan(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		CollectionViewHolder holder;
		if (view == null) {
			holder = new CollectionViewHolder(activity);
			view = LayoutInflater.from(activity.context).inflate(R.layout.acgxf_fans_fav_list_item, null);
			holder.image = (ImageView) view.findViewById(R.id.fansImg);
			holder.title = (TextView) view.findViewById(R.id.title);
			holder.info = (TextView) view.findViewById(R.id.info);
			view.setTag(holder);
		} else {
			holder = (CollectionViewHolder) view.getTag();
		}
		NewFan fan = activity.favorites.getFan(position);
		ImageLoader.display(holder.image, fan.img, R.drawable.acgxf_defualt_small_plus);
		holder.title.setText(fan.title);
		holder.info.setText(fan.video_info);

		// Scans every entry in MainActivity.newFans; TextUtils.equals also matches two null
		// bbsids, and when several entries match, the last one's video_info wins.
		for (int j = 0; j < MainActivity.newFans.size(); j++) {
			NewFan f = MainActivity.newFans.get(j);
			if (TextUtils.equals(fan.bbsid, f.bbsid))
				holder.info.setText(f.video_info);
		}
		return view;
	}
}
