/*
 * Shows a pull-to-refresh grid of special topics and drives three callbacks that write straight
 * into its package-private fields. The first-load callback fills the list and calls refreshList,
 * the refresh callback replaces the list after a pull-down, and the load-more callback appends
 * pages after a pull-up. The view is inflated once in onCreateView and reused afterwards, detached
 * from any old parent first. It shares the "article_count_pref" preferences file with the news
 * list but uses its own keys.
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
import android.widget.GridView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.jalnorix.acgxf.app.R;
import com.jalnorix.acgxf.app.adapter.SpecialListAdapter;
import com.jalnorix.acgxf.app.adapter.SpecialListHolder;
import com.jalnorix.acgxf.app.callback.ResultCallback;
import com.jalnorix.acgxf.app.connector.SpecialListLoader;
import com.jalnorix.acgxf.app.entity.SpecialListInfo;
import com.jalnorix.bbs.util.ReceiverUtil;
import com.jalnorix.bbs.widget.EmptyDataLayout;
import com.jalnorix.bbs.widget.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

public class SpecialListFragment extends Fragment implements AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2<GridView> {
	
	private View rootView;
	Context context;
	PullToRefreshGridView gridView;
	SpecialListAdapter adapter;
	SharedPreferences prefs;
	List<SpecialListInfo> specialList=new ArrayList<SpecialListInfo>();
	/**
	 * Last known total count, loaded from "spe_count" by the refresh callback only when the
	 * network is up.
	 */
	int specialCount;
	//记录页
	int pageIndex=1;
	//总页数
	int totalPages=0;
	/**
	 * Fetches topics and keeps cached posts; replaced with a new instance on each pull-down once
	 * it exists.
	 */
	private SpecialListLoader cache;
	private boolean firstLoad;
	EmptyDataLayout emptyLayout;
	private void initViews() {
		emptyLayout = (EmptyDataLayout) rootView.findViewById(R.id.emptyLayout);
		emptyLayout.setMessage("加载失败，下拉重新加载");
		gridView = (PullToRefreshGridView) rootView.findViewById(R.id.gridView);
		
		// 设置下拉刷新文本
		gridView.getLoadingLayoutProxy().setRefreshingLabel("人家正在努力加载嘛~ (≧ω≦*)");
		gridView.getLoadingLayoutProxy().setPullLabel("下拉刷新...");
		gridView.getLoadingLayoutProxy().setReleaseLabel("松开刷新...");
		gridView.getLoadingLayoutProxy()
				.setLoadingDrawable(getResources().getDrawable(R.drawable.new_reflash_icon));
		gridView.setMode(PullToRefreshBase.Mode.BOTH);
		gridView.setOnItemClickListener(this);
	}
	private void bindListeners(){
		gridView.setOnRefreshListener(this);
		}
	
	private void initData() {
		//新建一个加载view
		LoadingDialog.show(context);
		cache = new SpecialListLoader(context,"ACG精品文章");
		adapter = new SpecialListAdapter(context,specialList);
		// The flag defaults to true and refreshList sets it to false, so only a visit before any
		// redraw goes to the network first; otherwise cached posts fill the grid at once.
		firstLoad=prefs.getBoolean("isFirstInSpecial", true);
		if (firstLoad) {
			 cache.refresh(firstLoadCallback);
		}else {
			if (cache.getPosts()!=null) {
				specialList.addAll(cache.getPosts());
			}
			// Only the cached branch hands the list to the adapter here; the first-visit branch
			// waits for refreshList, which the callback calls.
			adapter.setItems(specialList);
		}
		
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(this);
		cache.refresh(firstLoadCallback);
	}
	/**
	 * 刷新列表，把数据加载到界面上
	 */
	final void refreshList(){
		
		// Falls back to cached posts only when the list is empty, so a failed first load can still
		// show earlier data.
		if (specialList.size()==0&&cache.getPosts()!=null) {
			specialList.addAll(cache.getPosts());
		}
		if (specialList.size() > 0) {
			emptyLayout.setVisibility(View.GONE);
			adapter.setItems(specialList);
		} else {
			emptyLayout.setVisibility(View.VISIBLE);
		}
		adapter.setItems(specialList);
		// Clearing the flag here makes later visits start from cached posts in initData.
		prefs.edit().putBoolean("isFirstInSpecial", false).commit();

	}
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<GridView> refView) {
		if (cache!=null) {
			cache = new SpecialListLoader(context,"ACG精品文章");
		}
		SpecialListLoader.firstRequest=true;
		cache.refresh(refreshCallback);
	}

	ResultCallback refreshCallback=new SpecialRefreshCallback(this);
	/**
	 *上拉加载更多
	 */
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<GridView> refView) {
		//假如列表中获取数据，得到最后一个id
		if (specialList.size()>0) {
			// The last item's id and post time mark where the next page should begin.
			String id=specialList.get(specialList.size()-1).id;
			String posttime=specialList.get(specialList.size()-1).posttime;
			cache.loadPage(loadMoreCallback, id,posttime);
		}else {
			// With an empty list there is nothing to page from, and no callback will run, so the
			// spinner is stopped here.
			ReceiverUtil.showToast(context, "没有更多数据了");
			gridView.onRefreshComplete();
		}
		
	}
	ResultCallback loadMoreCallback=new SpecialLoadMoreCallback(this);
	
	
	ResultCallback firstLoadCallback=new SpecialFirstLoadCallback(this);

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		SpecialListHolder holder=(SpecialListHolder) view.getTag();
		holder.openSpecialTopic();
		
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (rootView == null) {

			rootView = inflater.inflate(R.layout.sub_special_list, null);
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
