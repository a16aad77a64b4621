/*
 * Tab page that lists new fan entries in a pull-to-refresh list. createView inflates and injects
 * the layout and wires the list's listeners. loadData then creates the connector and adapter and
 * fetches the list, so it must follow createView. fetchList starts a request answered by
 * NewFanListCallback and returns a NewFanEntity, which loadData shows at once when it is non-null.
 * items, adapter and hasNewData are shared with the listeners and the callback.
 */
package com.jalnorix.acgxf.app.newfan;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jalnorix.acgxf.R;
import com.jalnorix.acgxf.app.adapter.NewFanListAdapter;
import com.jalnorix.acgxf.app.connector.NewFanConnector;
import com.jalnorix.acgxf.app.entity.NewFan;
import com.jalnorix.acgxf.app.entity.NewFanEntity;
import com.jalnorix.bbs.widget.EmptyDataLayout;
import com.jalnorix.bbs.widget.LoadingDialog;
import com.jalnorix.bbs.widget.MyTabPage;
import com.jalnorix.bbs.widget.TabPageView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

public class NewFanTabPage extends TabPageView {

	public NewFanTabPage(MyTabPage tabActivity, Context context) {
		super(tabActivity, context);
		// items starts non-null so the listeners and the callback can read it before loadData
		// replaces it.
		items = new ArrayList<NewFan>();
		hasNewData = false;
	}

	private NewFanConnector apiClient;
	long lastUpdateTime;
	public final String listKey = "newfanlist";

	// 数据
	List<NewFan> items;
	NewFanListAdapter adapter;
	/**
	 * When true, NewFanListCallback skips the change check and replaces the list;
	 * ListRefreshListener clears it before each pull refresh.
	 */
	boolean hasNewData;

	// view
	@ViewInject(R.id.new_fan_listview)
	PullToRefreshListView listView;
	@ViewInject(R.id.error_layout)
	EmptyDataLayout emptyLayout;

	private void setupListView() {
		listView.getRefreshableView().setDivider(null);
		listView.getRefreshableView().setDividerHeight(0);
		listView.getLoadingLayoutProxy().setRefreshingLabel("\u4eba\u5bb6\u6b63\u5728\u52aa\u529b\u52a0\u8f7d\u561b~ (\u2267\u03c9\u2266*)");
		listView.getLoadingLayoutProxy().setPullLabel("\u4e0b\u62c9\u5237\u65b0...");
		listView.getLoadingLayoutProxy().setReleaseLabel("\u677e\u5f00\u5237\u65b0...");
		listView.setOnRefreshListener(new ListRefreshListener(this));
		listView.getRefreshableView().setOnItemClickListener(new NewFanItemClickListener(this));
	}

	/**
	 * 拉取新番列表
	 */
	final NewFanEntity fetchList() {
		return apiClient.requestNewFanList(listKey, new NewFanListCallback(this));
	}

	@Override
	public View createView(LayoutInflater inflater) {
		rootView = inflater.inflate(R.layout.activity_new_fan, null);
		ViewUtils.inject(this, rootView);
		setupListView();
		return rootView;
	}

	@Override
	public void loadData() {
		emptyLayout.setMessage("\u52a0\u8f7d\u5931\u8d25\uff0c\u4e0b\u62c9\u91cd\u65b0\u52a0\u8f7d");
		LoadingDialog.show(context);

		// The connector must exist before fetchList, which calls through apiClient.
		apiClient = new NewFanConnector(context);

		adapter = new NewFanListAdapter(context, new ArrayList<NewFan>());
		listView.setAdapter(adapter);

		NewFanEntity cache = fetchList();
		if (cache != null) {
			LoadingDialog.dismiss();
			items = cache.posts;
			adapter.setItems(cache.posts);
			adapter.notifyDataSetChanged();
		} else {
			// With nothing returned, items becomes a fresh empty list, which makes
			// NewFanListCallback treat the first non-empty fetched posts as new data.
			items = new ArrayList<NewFan>();
		}
	}

}
