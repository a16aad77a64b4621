/*
 * Handles a pull-up result by appending the returned topics to the grid's list and notifying the
 * adapter. The paging counters live in the fragment and are shared with the refresh callback.
 */
package com.jalnorix.acgxf.app.information.lists;

import com.valrerel.app.MainApp;
import com.valrerel.app.util.ToastUtil;
import com.jalnorix.acgxf.app.callback.ResultCallback;
import com.jalnorix.acgxf.app.entity.SpecialListJson;
import com.jalnorix.bbs.util.ReceiverUtil;

/**
 * Appends the next page. pageIndex starts at 1, and totalPages is read from the first response
 * that has posts; a refresh that replaces the grid starts both over.
 */
class SpecialLoadMoreCallback implements ResultCallback {
	final SpecialListFragment fragment;
	
	SpecialLoadMoreCallback(SpecialListFragment fragment)
	{
		super();
		this.fragment = fragment;
	}
	
	@Override
	public void onResult(Object obj)
	{
		if (MainApp.getInstance().isNetworkAvailable())
		{
			SpecialListJson specialListJson = (SpecialListJson)obj;
			if(specialListJson != null)
			{
				if(specialListJson.posts != null)
				{
					if(fragment.totalPages == 0)
					{
						fragment.totalPages = specialListJson.pages;
					}
					ReceiverUtil.log(specialListJson.posts.size()+"");
					// Example: with pages 2, the first append raises pageIndex to 2; the next
					// result finds 2 < 2 false and only shows the no-more-data toast.
					if(fragment.pageIndex < fragment.totalPages)
					{
						// An empty page neither advances pageIndex nor shows a toast.
						if(specialListJson.posts.size() > 0)
						{
							fragment.pageIndex = fragment.pageIndex+1;
							fragment.specialList.addAll(specialListJson.posts);
							fragment.adapter.setItems(fragment.specialList);
							fragment.adapter.notifyDataSetChanged();
						}
					}else{
						ToastUtil.show(fragment.context, "没有更多数据了");
					}
				}
			}
		}else{
			ToastUtil.show(fragment.context, "加载数据失败！请检查网络连接是否可用");
		}
		// Placed after both branches, so the spinner stops on a network failure as well as on
		// success.
		fragment.gridView.onRefreshComplete();
		
	}
}
