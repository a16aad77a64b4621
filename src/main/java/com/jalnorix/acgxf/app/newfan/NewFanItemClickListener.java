/*
 * Opens the tapped list entry according to its type. "topic" starts SpecialTopicActivity with the
 * entry url plus dk and ak query parameters, and "vote" opens the same kind of url through
 * ReceiverUtil.openUrl. "video" or an empty type starts NewFanDetailActivity with the entry's url,
 * title, bbsid, video count and video info. Any other type does nothing.
 */
package com.jalnorix.acgxf.app.newfan;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.jalnorix.acgxf.app.AppConfig;
import com.jalnorix.acgxf.app.entity.NewFan;
import com.jalnorix.bbs.util.ReceiverUtil;
import com.jalnorix.lib.util.StringUtil;

class NewFanItemClickListener implements AdapterView.OnItemClickListener {

	NewFanTabPage page;

	NewFanItemClickListener(NewFanTabPage page) {
		this.page = page;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int i, long id) {
		// Row position i maps to items.get(i - 1), so tapping position 1 opens the first item.
		String type = page.items.get(i - 1).type;
		if ("topic".equals(type)) {
			Intent intent = new Intent(page.context, SpecialTopicActivity.class);
			intent.putExtra("url", new StringBuffer(page.items.get(i - 1).url).append("?dk=" + AppConfig.dk).append("&ak=" + AppConfig.ak).toString());
			intent.putExtra("title", page.items.get(i - 1).title);
			page.context.startActivity(intent);
		} else if ("vote".equals(type)) {
			ReceiverUtil.openUrl(page.context, new StringBuffer(page.items.get(i - 1).url).append("?dk=" + AppConfig.dk).append("&ak=" + AppConfig.ak).toString());
		} else if ("video".equals(type) || StringUtil.isEmpty(type)){
			Intent intent = new Intent(page.context, NewFanDetailActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("url", page.items.get(i - 1).url);
			bundle.putString("title", page.items.get(i - 1).title);
			bundle.putString("bbsid", page.items.get(i - 1).bbsid);
			bundle.putString("videoall", page.items.get(i - 1).video);
			bundle.putString("videoinfo", page.items.get(i - 1).video_info);

			intent.putExtras(bundle);
			page.context.startActivity(intent);
		}
	}

}
