/*
 * Shows play history from the shared MainActivity.playHistoryStore in a swipe list and opens
 * NewFanDetailActivity for a tapped entry. onCreate sets the activity field, registers the delete
 * receiver and takes the store. It then finds the views and wires the adapter, the swipe menu and
 * the click listener, and the helper classes read these fields directly. The store may be null;
 * the title action then stays disabled, and refreshEmptyState leaves the views as the layout set
 * them.
 */
package com.jalnorix.acgxf.app.home;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.valrerel.app.BaseActivity;
import com.jalnorix.acgxf.app.MainActivity;
import com.jalnorix.acgxf.app.R;
import com.jalnorix.acgxf.app.adapter.PlayHistoryAdapter;
import com.jalnorix.acgxf.app.connector.PlayHistoryStore;
import com.jalnorix.acgxf.app.util.TitleBar;
import com.jalnorix.acgxf.app.entity.PlayHistory;
import com.jalnorix.acgxf.app.newfan.NewFanDetailActivity;
import com.jalnorix.acgxf.app.widget.SwipeMenuListView;
import com.jalnorix.bbs.widget.EmptyDataLayout;

/**
 * @ClassName: HistoryActivity
 * @Description: //播放历史
 */
public class HistoryActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	/**
	 * Points to this instance once onCreate runs; HistoryMenuCreator reads it as a context.
	 */
	HistoryActivity activity;

	SwipeMenuListView listView;

	EmptyDataLayout emptyLayout;

	PlayHistoryAdapter adapter;

	PlayHistoryStore history;

	private HistoryDeleteReceiver deleteReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.acgxf_fans_list_activiry);
		activity = this;
		deleteReceiver = new HistoryDeleteReceiver(this);
		activity.registerReceiver(deleteReceiver, new IntentFilter("History_Delete_Success"));
		// A reference to the shared store, not a copy; it may be null, which onResume and
		// refreshEmptyState check for.
		history = MainActivity.playHistoryStore;
		initViews();
		setupList();
	}

	@Override
	protected void onDestroy() {
		if (null != deleteReceiver) {
			activity.unregisterReceiver(deleteReceiver);
		}
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
		TitleBar.getInstance().init(this);
		TitleBar.getInstance().showPanelOne();
		TitleBar.getInstance().setTitle("播放历史");
		TitleBar.getInstance().setActionVisible(true);
		if (null != history) {
			if (history.size() > 0) {
				TitleBar.getInstance().setActionEnabled(true);
			} else {
				TitleBar.getInstance().setActionEnabled(false);
			}
		} else {
			TitleBar.getInstance().setActionEnabled(false);
		}
		TitleBar.getInstance().bindAction(2);
		refreshEmptyState();
	}

	private void initViews() {
		// ListView
		emptyLayout = (EmptyDataLayout) findViewById(R.id.score_emptyLayout);
		emptyLayout.setMessage("暂无播放历史");
		listView = (SwipeMenuListView) findViewById(R.id.fans_list);
	}

	private void setupList() {
		// The adapter receives the store itself, so deletes made through the swipe menu show once
		// notifyDataSetChanged is called.
		adapter = new PlayHistoryAdapter(activity, history);
		listView.setAdapter(adapter);
		HistoryMenuCreator creator = new HistoryMenuCreator(this);
		listView.setMenuCreator(creator);
		listView.setOnMenuItemClickListener(new HistoryMenuItemListener(this));
		listView.setOnItemClickListener(this);
	}

	final void refreshEmptyState() {
		if (null != history) {
			if (history.size() > 0) {
				emptyLayout.setVisibility(View.GONE);
				listView.setVisibility(View.VISIBLE);
				// Only the non-empty branch notifies the adapter; the empty branch hides the list
				// instead.
				adapter.notifyDataSetChanged();
			} else {
				emptyLayout.setVisibility(View.VISIBLE);
				listView.setVisibility(View.GONE);
				TitleBar.getInstance().setActionEnabled(false);
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		PlayHistory h = history.getHistory(position);
		Intent intent = new Intent(activity, NewFanDetailActivity.class);
		Bundle bundle = new Bundle();
		// Unlike the favorites screen, this passes the row position as id and starts the detail
		// screen even when the url is empty.
		bundle.putInt("id", position);
		bundle.putString("url", h.getUrl());
		bundle.putString("title", h.getTitle());
		bundle.putString("bbsid", h.getBbsid());
		intent.putExtras(bundle);
		activity.startActivity(intent);
	}
}
