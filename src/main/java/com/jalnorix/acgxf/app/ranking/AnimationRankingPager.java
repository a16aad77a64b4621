/*
 * Shows an animation ranking list inside a tab pager, backed by a connector that fetches rankings
 * over the network and can also return a cached copy. createView must run before loadData, because
 * loadData and updateList use the list and empty views it finds. Responses arrive through
 * RankingJsonCallback, which fills the shared rankings list and then calls updateList. A tap on
 * the empty layout, through RankingRetryListener, repeats the request. A boolean in the "app_tag"
 * preferences decides whether loadData shows cached data first.
 */
package com.jalnorix.acgxf.app.ranking;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;

import com.jalnorix.acgxf.app.R;
import com.jalnorix.acgxf.app.adapter.AnimationRankingAdapter;
import com.jalnorix.acgxf.app.connector.AnimationRankingConnector;
import com.jalnorix.acgxf.app.entity.AnimationRankingInfo;
import com.jalnorix.acgxf.app.entity.AnimationRankingJson;
import com.jalnorix.acgxf.app.widget.StickyListHeadersListView;
import com.jalnorix.bbs.http.callback.ResponseCallback;
import com.jalnorix.bbs.widget.EmptyDataLayout;
import com.jalnorix.bbs.widget.LoadingDialog;
import com.jalnorix.bbs.widget.MyTabPage;
import com.jalnorix.bbs.widget.TabPager;
import com.lidroid.xutils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 动画排行榜插页
 */
public class AnimationRankingPager extends TabPager {
	private EmptyDataLayout emptyLayout;
	private StickyListHeadersListView listView;
	AnimationRankingConnector rankingRequest;
	private AnimationRankingAdapter adapter;
	/**
	 * Shared with RankingJsonCallback, which replaces its contents; the adapter is built over this
	 * same list.
	 */
	List<AnimationRankingInfo> rankings = new ArrayList<AnimationRankingInfo>();
	ResponseCallback<AnimationRankingJson> rankingCallback;
	private boolean loadFromNetwork;
	SharedPreferences prefs;


	/**
	 * The preferences file is "app_tag".
	 */
	public AnimationRankingPager(MyTabPage tabPage, Context context) {
		super(tabPage, context);
		rankingCallback = new RankingJsonCallback(this);
		prefs = context.getSharedPreferences("app_tag", Context.MODE_PRIVATE);
		setListeners();
	}

	@Override
	public View createView(LayoutInflater inflater) {
		rootView = inflater.inflate(R.layout.activity_ranking, null);
		emptyLayout = (EmptyDataLayout) rootView
				.findViewById(R.id.empty_layout);
		emptyLayout.setMessage("加载失败，点击重新加载");
		listView = (StickyListHeadersListView) rootView
				.findViewById(R.id.stickyList);
		listView.setDrawingListUnderStickyHeader(true);
		listView.setAreHeadersSticky(true);
		ViewUtils.inject(this, rootView);
		return rootView;
	}

	@Override
	public void loadData() {
		LoadingDialog.show(context);
		rankingRequest = new AnimationRankingConnector(context);
		adapter = new AnimationRankingAdapter(context, rankings);
		// The key is absent on the first run, so the default true sends that load to the network.
		// Once updateList has stored false, later loads fill the list from the cache first.
		loadFromNetwork = prefs.getBoolean("isAnimationRankingPager", true);
		if (loadFromNetwork) {
			rankingRequest.requestRanking(rankingCallback);
		} else {
			if (rankingRequest.loadCachedRanking() != null) {
				rankings.addAll(rankingRequest.loadCachedRanking().data);
			}
			adapter.updateData(rankings);
		}
		listView.setAdapter(adapter);
		// Runs on both branches, so the network is asked for fresh rankings even when cached data
		// is already on screen.
		rankingRequest.requestRanking(rankingCallback);
	}

	final void updateList() {
		// Falls back to the cache only when no network data arrived, so a non-empty response is
		// never mixed with cached entries.
		if (rankings.size() == 0 && rankingRequest.loadCachedRanking() != null) {
			rankings.addAll(rankingRequest.loadCachedRanking().data);
		}
		if (rankings.size() > 0) {
			emptyLayout.setVisibility(View.GONE);
			adapter.updateData(rankings);
		} else {
			emptyLayout.setVisibility(View.VISIBLE);
		}
		adapter.updateData(rankings);
		LoadingDialog.dismiss();
		// commit writes synchronously, so the flag is stored before the method returns.
		prefs.edit().putBoolean("isAnimationRankingPager", false).commit();
	}

	private void setListeners() {
		emptyLayout.setOnClickListener(new RankingRetryListener(this));
	}
}
