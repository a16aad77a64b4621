/*
 * Handles a pull-down result by comparing the response's total count with the count saved under
 * "news_count". When they differ, or when the empty layout is showing, it replaces the list with
 * the returned first page and resets paging. The new count is then stored in both the fragment and
 * preferences, so the next refresh compares against it.
 */
package com.jalnorix.acgxf.app.information.lists;

import android.view.View;

import com.valrerel.app.MainApp;
import com.valrerel.app.util.ToastUtil;
import com.jalnorix.acgxf.app.callback.ResultCallback;
import com.jalnorix.acgxf.app.entity.NewsListJson;
import com.jalnorix.bbs.util.ReceiverUtil;

class NewsRefreshCallback implements ResultCallback {
	final NewsListFragment fragment;
	
	NewsRefreshCallback(NewsListFragment fragment)
	{
		super();
		this.fragment = fragment;
	}

	@Override
	public void onResult(Object obj)
	{
		if (MainApp.getInstance().isNetworkAvailable())
		{
			fragment.newsCount = fragment.prefs.getInt("news_count", 0);
			NewsListJson list = (NewsListJson) obj;
			if(list != null)
			{
				if(list.posts != null)
				{
					ReceiverUtil.log(list.posts.size() + "");
					if(list.posts.size() > 0)
					{
						// Example: saved 40 and response 40 with the list visible gives only the
						// no-updates toast; saved 40 and response 43 replaces the list and reports
						// 3.
						if(list.count == fragment.newsCount  && !fragment.emptyLayout.isShown())//数量没有增加并且emptyLayout不是显示状态
                    	{
                    		ToastUtil.show(fragment.context, "没有新更新！");
                    	}else{
                    		
                    		fragment.emptyLayout.setVisibility(View.GONE);
                    		fragment.newsList.clear();
                    		fragment.newsList.addAll(list.posts);
                    		fragment.adapter.setItems(fragment.newsList);
                    		fragment.adapter.notifyDataSetChanged();
                    		// The list holds the first page again, so paging starts over.
                    		fragment.pageIndex = 1;
                    		fragment.totalPages = 0;
                            // Reports the absolute difference, so a count that fell from 43 to 40
                            // also reports 3.
                            if(list.count > fragment.newsCount)
                            	ToastUtil.show(fragment.context, "更新了"+(list.count - fragment.newsCount)+"条");
                            else
                            	ToastUtil.show(fragment.context, "更新了"+(fragment.newsCount-list.count)+"条");//此时list.count不大于newsCount
                    	}
						//更新预加载
						fragment.newsCount = list.count;
						fragment.prefs.edit().putInt("news_count", fragment.newsCount).commit();
					}
				}
			}
        } else
        {
        	ToastUtil.show(fragment.context, "刷新失败！请检查网络连接是否可用");
        }
        fragment.listView.onRefreshComplete();
	}

}
