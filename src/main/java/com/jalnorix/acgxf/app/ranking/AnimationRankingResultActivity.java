/*
 * Lists the rankings for one category and opens a detail screen for a tapped entry. The category
 * comes from the "cat_id" extra and the title from the "title" extra. onCreate must set activity
 * before initViews and initData, since both look up views through it. initData requests the first
 * page through the connector. ResultFirstPageCallback then stores the page count, fills posts, and
 * swaps between the list and the empty view.
 */
package com.jalnorix.acgxf.app.ranking;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.valrerel.app.widget.XListView;
import com.jalnorix.acgxf.app.R;
import com.jalnorix.acgxf.app.adapter.RankingResultAdapter;
import com.jalnorix.acgxf.app.connector.AnimationRankingConnector;
import com.jalnorix.acgxf.app.util.TitleBar;
import com.jalnorix.acgxf.app.entity.NewFan;
import com.jalnorix.acgxf.app.entity.NewFanEntity;
import com.jalnorix.acgxf.app.newfan.NewFanDetailActivity;
import com.jalnorix.bbs.http.callback.ResponseCallback;
import com.jalnorix.bbs.widget.EmptyDataLayout;
import com.jalnorix.bbs.widget.LoadingDialog;

import java.util.List;

public class AnimationRankingResultActivity extends Activity implements AdapterView.OnItemClickListener {
	private AnimationRankingResultActivity activity;
	private TextView titleView;
	XListView listView;
	EmptyDataLayout emptyLayout;
	RankingResultAdapter adapter;
	List<NewFan> posts;// 列表数据
	private AnimationRankingConnector dataRequest; // 数据请求器
	ResponseCallback<NewFanEntity> firstPageCallback;// 第一页数据请求回调
	ResponseCallback<NewFanEntity> nextPageCallback;// 下一页数据请求回调

	/**
	 * Set from the first response's page count and compared against currentPage to decide when to
	 * remove the footer divider.
	 */
	int totalPages = 0; // 总页数
	int currentPage = 1; // 当前页数

	private String categoryId; // 分类id
	private String title;// 显示标题

	public AnimationRankingResultActivity() {
		firstPageCallback = new ResultFirstPageCallback(this);
		nextPageCallback = new ResultNextPageCallback(this);
	}

	private void initViews() {
		titleView = (TextView) activity.findViewById(R.id.tv_topname);
		titleView.setText(title);

		listView = (XListView) activity.findViewById(R.id.xListView);
		listView.setPullRefreshEnable(false); // 禁用下拉刷新
		listView.setPullLoadEnable(false); // 禁用自动加载更多
		emptyLayout = (EmptyDataLayout) activity.findViewById(R.id.empty_layout);
	}

	private void initData() {
		LoadingDialog.show(activity);
		// The adapter starts over posts as it stands. ResultFirstPageCallback later assigns a new
		// list and passes it in through setItems.
		adapter = new RankingResultAdapter(activity, posts);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);

		// 请求第一页
		dataRequest = new AnimationRankingConnector(activity);
		dataRequest.requestRankingByCategory(categoryId, firstPageCallback);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_entertainment_list);
		activity = this;
		categoryId = getIntent().getStringExtra("cat_id");
		title = getIntent().getStringExtra("title");
		initViews();
		initData();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(activity, NewFanDetailActivity.class);
		Bundle bundle = new Bundle();
		// The list position is lowered by one before indexing, so a tap at position 1 reads
		// posts[0]. All five extras come from that same entry.
		bundle.putString("url", posts.get(position - 1).url);
		bundle.putString("title", posts.get(position - 1).title);
		bundle.putString("bbsid",posts.get(position-1).bbsid);
		bundle.putString("videoall",posts.get(position-1).video);
		bundle.putString("videoinfo",posts.get(position-1).video_info);
		intent.putExtras(bundle);
		activity.startActivity(intent);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// TitleBar is a shared instance, so it is bound to this activity again each time the
		// screen returns to the foreground.
		TitleBar.getInstance().init(activity);
		TitleBar.getInstance().showPanelThree();
	}
}
