/*
 * Handles the first result for the special-topic grid. When the response has at least one post, it
 * saves the total count under "spe_count" and replaces the fragment's list with those posts. It
 * then always calls refreshList, which may fall back to cached posts, and ends the refresh
 * animation.
 */
package com.jalnorix.acgxf.app.information.lists;

import android.view.View;

import com.jalnorix.acgxf.app.callback.ResultCallback;
import com.jalnorix.acgxf.app.entity.SpecialListJson;

/**第一次进入专题列表首先进行的回调*/
class SpecialFirstLoadCallback implements ResultCallback {
	final SpecialListFragment fragment;
	
	SpecialFirstLoadCallback(SpecialListFragment fragment)
	{
		super();
		this.fragment = fragment;
	}
	
	@Override
	public void onResult(Object obj)
	{
		SpecialListJson specialListJson = (SpecialListJson)obj;
		if(specialListJson != null)
		{
			if(specialListJson.posts != null && specialListJson.posts.size() > 0)
			{
				//更新预加载
				fragment.prefs.edit().putInt("spe_count", specialListJson.count).commit();
				fragment.emptyLayout.setVisibility(View.GONE);
				fragment.specialList.clear();
				fragment.specialList.addAll(specialListJson.posts);
			}
		}
		fragment.refreshList();
		fragment.gridView.onRefreshComplete();
	}

}
