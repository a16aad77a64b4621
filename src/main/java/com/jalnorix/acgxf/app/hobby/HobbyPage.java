/*
 * Shows interest groups in a tab. createView builds the list and its GroupAdapter, so it must run
 * before loadData or onResponse touch the adapter. loadData registers the refresh receiver once,
 * asks HobbyGroupsConnector for groups with this page as callback and shows whatever that call
 * returns at once; onResponse later shows the network reply. Only the first section's groups ever
 * reach the list.
 */
package com.jalnorix.acgxf.app.hobby;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jalnorix.acgxf.app.connector.HobbyGroupsConnector;
import com.jalnorix.acgxf.app.entity.HobbyGroups;
import com.jalnorix.acgxf.app.home.GroupAdapter;
import com.jalnorix.acgxf.app.home.GroupItemClickListener;
import com.jalnorix.bbs.http.callback.ReceiveCallback;
import com.jalnorix.bbs.http.callback.ResponseCallback;
import com.jalnorix.bbs.util.ReceiverUtil;
import com.jalnorix.bbs.widget.BaseTabPage;
import com.jalnorix.bbs.widget.LoadingDialog;
import com.jalnorix.bbs.widget.MyTabPage;

import java.util.List;

/**
 * 兴趣小组: the interest-group list tab. A group opens its forum list. The list loads when the tab
 * is first shown and again on each "com.jalnorix.cxf.action.GroupsRefresh" broadcast (login or
 * logout).
 */
public class HobbyPage extends BaseTabPage implements ResponseCallback<HobbyGroupResponse>, ReceiveCallback {
    private ListView listView;
    private GroupAdapter adapter;
    /**
     * Set on the first load so the receiver is registered once, since loadData runs again on every
     * broadcast.
     */
    private boolean receiverRegistered;

    public HobbyPage(MyTabPage tabPage, Context context) {
        super(tabPage, context);
    }

    @Override
    public View createView(LayoutInflater inflater) {
        Context ctx = inflater.getContext();
        FrameLayout root = new FrameLayout(ctx);
        listView = new ListView(ctx);
        TextView emptyView = new TextView(ctx);
        emptyView.setText("暂无小组");
        emptyView.setGravity(Gravity.CENTER);
        root.addView(listView);
        root.addView(emptyView);
        listView.setEmptyView(emptyView);
        adapter = new GroupAdapter(ctx);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new GroupItemClickListener(ctx));
        return root;
    }

    @Override
    public void loadData() {
        if (!receiverRegistered) {
            receiverRegistered = true;
            ReceiverUtil.registerReceiver(context, "com.jalnorix.cxf.action.GroupsRefresh", this);
        }
        // The cached groups show at once; the network reply replaces them.
        List<HobbyGroups> groups = new HobbyGroupsConnector(context).requestHobbyGroups(this);
        if (groups == null) {
            // The dialog shows only when there is nothing to show yet.
            LoadingDialog.show(context, true);
        }
        showGroups(groups);
    }

    @Override
    public void onResponse(HobbyGroupResponse response) {
        // Dismissed even if no dialog was shown, and even for a null reply.
        LoadingDialog.dismiss();
        if (response != null) {
            showGroups(HobbyGroups.response2HobbyGroups(response));
        }
    }

    @Override
    public void onReceive(Context ctx, Intent intent) {
        // A refresh broadcast reruns the whole load, cached groups first.
        loadData();
    }

    private void showGroups(List<HobbyGroups> groups) {
        // Null or empty section lists are ignored, so the rows from before stay.
        if (groups != null && groups.size() > 0) {
            adapter.setGroups(groups.get(0).forums);
            adapter.notifyDataSetChanged();
        }
    }
}
