/*
 * Handles the result of the news list's initial load. It closes the loading dialog and, when the
 * network is available and the response has at least one post, saves the total count under
 * "news_count" and replaces the fragment's list with those posts. Whatever the outcome, it then
 * asks the fragment to redraw and ends the pull-to-refresh animation.
 */
package com.jalnorix.acgxf.app.information.lists;

import android.view.View;

import com.valrerel.app.MainApp;
import com.valrerel.app.util.ToastUtil;
import com.jalnorix.acgxf.app.callback.ResultCallback;
import com.jalnorix.acgxf.app.entity.NewsListJson;
import com.jalnorix.bbs.util.ReceiverUtil;
import com.jalnorix.bbs.widget.LoadingDialog;

/**第一次进入资讯首先进行的回调,执行刷新*/
class NewsFirstLoadCallback implements ResultCallback {
	final NewsListFragment fragment;

	NewsFirstLoadCallback(NewsListFragment fragment)
	{
		super();
		this.fragment = fragment;
	}

	@Override
	public void onResult(Object obj)
	{
		LoadingDialog.dismiss();
		if (MainApp.getInstance().isNetworkAvailable())
		{
			NewsListJson newsListJson = (NewsListJson)obj;
			if (newsListJson != null)
			{
				if (newsListJson.posts != null)
				{
					ReceiverUtil.log(newsListJson.posts.size() + "");
					if (newsListJson.posts.size() > 0)
					{
						//更新预加载
						fragment.prefs.edit().putInt("news_count", newsListJson.count).commit();
						//现在是第一次刷新，删除数据，就重新加载
						fragment.emptyLayout.setVisibility(View.GONE);
						fragment.newsList.clear();
						System.out.println("isInFristLoad");
						fragment.newsList.addAll(newsListJson.posts);
					}
				}
			}
		}else
		{
			ToastUtil.show(fragment.context, "加载数据失败！请检查网络连接是否可用");
		}
		// Runs even when nothing was loaded, so refreshList can fall back to the connector's
		// cached posts or show the empty layout.
		fragment.refreshList();
		fragment.listView.onRefreshComplete();
	}

}
