/*
 * Shows a pull-to-refresh list of news items and drives three callbacks that write straight into
 * its package-private fields. The first-load callback fills the list and calls refreshList, the
 * refresh callback replaces the list after a pull-down, and the load-more callback appends pages
 * after a pull-up. The view is inflated once in onCreateView, and later calls reuse it after
 * detaching it from any old parent. The preferences file "article_count_pref" holds a first-visit
 * flag and the last known post count.
 */
package com.jalnorix.acgxf.app.information.lists;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jalnorix.acgxf.app.R;
import com.jalnorix.acgxf.app.adapter.NewsItemViewHolder;
import com.jalnorix.acgxf.app.adapter.NewsListAdapter;
import com.jalnorix.acgxf.app.callback.ResultCallback;
import com.jalnorix.acgxf.app.connector.NewsConnector;
import com.jalnorix.acgxf.app.entity.NewsListInfo;
import com.jalnorix.bbs.util.ReceiverUtil;
import com.jalnorix.bbs.widget.EmptyDataLayout;
import com.jalnorix.bbs.widget.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

public class NewsListFragment extends Fragment implements AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2<ListView> {

	private View rootView;
	Context context;
	PullToRefreshListView listView;
	NewsListAdapter adapter;
	//存放资讯数据集合
	List<NewsListInfo> newsList=new ArrayList<NewsListInfo>();
	/**
	 * Last known total post count, reloaded from "news_count" by the refresh callback and compared
	 * against each new response.
	 */
	int newsCount;
	//记录页
	int pageIndex=1;
	//总页数
	int totalPages=0;
	SharedPreferences prefs;
	/**
	 * Fetches posts and keeps a cached list; replaced with a new instance on each pull-down once
	 * it exists.
	 */
	private NewsConnector cache;
	private boolean firstLoad;
	EmptyDataLayout emptyLayout;
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		NewsItemViewHolder holder=(NewsItemViewHolder) view.getTag();
		holder.openArticle();

	}

	private void initViews() {
		emptyLayout = (EmptyDataLayout) rootView.findViewById(R.id.emptyLayout);
		emptyLayout.setMessage("加载失败，下拉重新加载");
		listView = (PullToRefreshListView) rootView.findViewById(R.id.listView);

		// 设置下拉刷新文本
		listView.getLoadingLayoutProxy().setRefreshingLabel("人家正在努力加载嘛~ (≧ω≦*)");
		listView.getLoadingLayoutProxy().setPullLabel("下拉刷新...");
		listView.getLoadingLayoutProxy().setReleaseLabel("松开刷新...");
		listView.getLoadingLayoutProxy()
				.setLoadingDrawable(getResources().getDrawable(R.drawable.new_reflash_icon));
		//启用上拉和下拉刷新
		listView.setMode(PullToRefreshBase.Mode.BOTH);
	}
	
	private void bindListeners(){
		listView.setOnRefreshListener(this);
		listView.setOnItemClickListener(this);
		}
	
	
	private void initData() {
		LoadingDialog.show(context);
		cache = new NewsConnector(context, "动漫资讯");
		// The flag defaults to true and refreshList sets it to false, so only a visit before any
		// redraw goes to the network first; otherwise cached posts fill the list at once.
		firstLoad=prefs.getBoolean("isFirstInNewInformation", true);
		if (firstLoad) {
			cache.refresh(firstLoadCallback);
		}else {
			if (cache.getNewsList()!=null) {
				newsList.addAll(cache.getNewsList());
			}
		}
		// The adapter is built on newsList, which the callbacks later clear or extend before
		// handing it back through setItems.
		adapter = new NewsListAdapter(context, newsList);

		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		cache.refresh(firstLoadCallback);
	}

	/**
	 * 刷新列表，把数据加载到界面上
	 */
	final void refreshList(){
		System.out.println("infoList.size==="+newsList.size());

		// Falls back to cached posts only when the list is empty, so a failed first load can still
		// show earlier data.
		if (newsList.size()==0&&cache.getNewsList()!=null) {
			newsList.addAll(cache.getNewsList());
		}
		if (newsList.size() > 0) {
			emptyLayout.setVisibility(View.GONE);
			adapter.setItems(newsList);
		} else {
			emptyLayout.setVisibility(View.VISIBLE);
		}
		adapter.setItems(newsList);
		// Clearing the flag here makes later visits start from cached posts in initData.
		prefs.edit().putBoolean("isFirstInNewInformation", false).commit();

	}
	/**
	 * 下拉刷新
	 */
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refView) {
		if (cache!=null) {
			cache = new NewsConnector(context,"动漫资讯");
		}
		NewsConnector.isFirstLoad=true;
		cache.refresh(refreshCallback);
	}

	ResultCallback refreshCallback=new NewsRefreshCallback(this);
	/**
	 *上拉加载更多
	 */
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refView) {
		//假如列表中获取数据，得到最后一个id
		if (newsList.size()>0) {
			// The last item's id and post time mark where the next page should begin.
			String id=newsList.get(newsList.size()-1).id;
			String posttime=newsList.get(newsList.size()-1).posttime;
			cache.loadMoreNews(loadMoreCallback,id,posttime);
		}else {
			// With an empty list there is nothing to page from, and no callback will run, so the
			// spinner is stopped here.
			ReceiverUtil.showToast(context, "没有更多数据了");
			listView.onRefreshComplete();
		}

	}

	ResultCallback loadMoreCallback=new NewsLoadMoreCallback(this);
	ResultCallback firstLoadCallback=new NewsFirstLoadCallback(this);
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		if (rootView == null) {

			rootView = inflater.inflate(R.layout.subnews_list, null);
			context=getActivity();

			//偏好设置
			prefs=context.getSharedPreferences("article_count_pref", Context.MODE_PRIVATE);


			initViews();
			bindListeners();
			initData();

		}
		// 缓存的rootView需要判断是否已经被加过parent，
		// 如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误。
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
		}
		return rootView;
	}
}
