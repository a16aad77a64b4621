/*
 * Opens NewFanDetailActivity for a tapped favorite, passing its url, title and bbsid as extras.
 * The position indexes the activity's favorites store directly. The intent is started only when
 * StringUtil.isEmpty reports the url as non-empty; otherwise the tap does nothing.
 */
package com.jalnorix.acgxf.app.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.jalnorix.acgxf.app.entity.NewFan;
import com.jalnorix.acgxf.app.newfan.NewFanDetailActivity;
import com.jalnorix.lib.util.StringUtil;

class CollectionItemClickListener implements AdapterView.OnItemClickListener {

	final CollectionActivity activity;

	CollectionItemClickListener(CollectionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		NewFan fan = activity.favorites.getFan(position);
		Intent intent = new Intent(activity.context, NewFanDetailActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("url", fan.url);
		bundle.putString("title", fan.title);
		bundle.putString("bbsid", fan.bbsid);
		intent.putExtras(bundle);
		if (!StringUtil.isEmpty(fan.url))
			activity.context.startActivity(intent);
	}

}
