/*
 * Handles a pull-up result by appending the returned posts to the fragment's list and notifying
 * the adapter. The paging counters live in the fragment and are shared with the refresh callback.
 */
package com.jalnorix.acgxf.app.information.lists;

import com.valrerel.app.MainApp;
import com.valrerel.app.util.ToastUtil;
import com.jalnorix.acgxf.app.callback.ResultCallback;
import com.jalnorix.acgxf.app.entity.NewsListJson;
import com.jalnorix.bbs.util.ReceiverUtil;

/**
 * Appends the next page. pageIndex starts at 1, and totalPages is taken from the first response
 * that has posts; a refresh that replaces the list starts both over.
 */
class NewsLoadMoreCallback implements ResultCallback {
	final NewsListFragment fragment;
	
	NewsLoadMoreCallback(NewsListFragment fragment)
	{
		super();
		this.fragment = fragment;
	}
	
	@Override
	public void onResult(Object obj)
	{
		if (MainApp.getInstance().isNetworkAvailable()) {
			
			NewsListJson newsListJson = (NewsListJson)obj;
			if (newsListJson != null) {
				
				if (newsListJson.posts != null) {
					
					if (fragment.totalPages == 0) {
						
						fragment.totalPages = newsListJson.pages;
					}
					
					ReceiverUtil.log(newsListJson.posts.size() + "");
					// Example: with pages 3, the first two appends raise pageIndex to 2 and then
					// 3; a third result finds 3 < 3 false and only shows the no-more-data toast.
					if (fragment.pageIndex < fragment.totalPages) {
						
						// An empty page neither advances pageIndex nor shows a toast.
						if (newsListJson.posts.size() > 0) 
						{
							fragment.pageIndex = fragment.pageIndex + 1;
	                        fragment.newsList.addAll(newsListJson.posts);
	                        fragment.adapter.setItems(fragment.newsList);
	                        fragment.adapter.notifyDataSetChanged();
	                    }
					} else
                    {
                    	ToastUtil.show(fragment.context, "没有更多数据了");
                    }
	            }
		 	}
		} else
        {
        	ToastUtil.show(fragment.context, "加载数据失败！请检查网络连接是否可用");
        }
        // Placed after both branches, so the spinner stops on a network failure as well as on
        // success.
        fragment.listView.onRefreshComplete();
	}
}
