/*
 * Lists the user's hobby groups in a pull-to-refresh list. loadGroups asks HobbyGroupsConnector
 * for the groups, which come back either at once or as null. When they are null, a loading dialog
 * shows until GroupResponseCallback runs, stores the parsed result in groups and calls
 * refreshView. refreshView shows only the forums of the first HobbyGroups entry, or the empty
 * layout when there is none.
 */
package com.jalnorix.acgxf.app.home;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.valrerel.app.BaseActivity;
import com.jalnorix.acgxf.app.R;
import com.jalnorix.acgxf.app.connector.HobbyGroupsConnector;
import com.jalnorix.acgxf.app.util.TitleBar;
import com.jalnorix.acgxf.app.entity.HobbyGroups;
import com.jalnorix.bbs.widget.EmptyDataLayout;
import com.jalnorix.bbs.widget.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: GroupActivity.java
 * @Description: 小组
 */
public class GroupActivity extends BaseActivity {

	Context context;
	private PullToRefreshListView listView;
	private EmptyDataLayout emptyLayout;
	private GroupAdapter adapter;
	/**
	 * Replaced wholesale by loadGroups and by the response callback; it may be null between the
	 * request and its response.
	 */
	List<HobbyGroups> groups = new ArrayList<HobbyGroups>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bbs_demo_four_list_activity);
		context = this;
		listView = (PullToRefreshListView) findViewById(R.id.fans_list);
		emptyLayout = (EmptyDataLayout) findViewById(R.id.score_emptyLayout);
		emptyLayout.setMessage("暂无小组");
		adapter = new GroupAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new GroupItemClickListener(this));
		loadGroups();
	}

	private void loadGroups() {
		HobbyGroupsConnector conn = new HobbyGroupsConnector(context);
		// The callback may run after this line and overwrite groups, so refreshView here shows
		// whatever the request returned directly, possibly nothing.
		groups = conn.requestHobbyGroups(new GroupResponseCallback(this));
		if (groups == null) {
			LoadingDialog.show(context, true);
		}
		refreshView();
	}

	@Override
	public void onResume() {
		TitleBar.getInstance().init(this);
		TitleBar.getInstance().showPanelOne();
		TitleBar.getInstance().setTitle("我的小组");
		TitleBar.getInstance().setActionVisible(false);
		super.onResume();
	}

	final void refreshView() {
		// groups is null while the request is still loading
		if (groups != null && groups.size() > 0) {
			emptyLayout.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
			adapter.setGroups(groups.get(0).forums);
			adapter.notifyDataSetChanged();
		} else {
			emptyLayout.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
		}
	}
}
