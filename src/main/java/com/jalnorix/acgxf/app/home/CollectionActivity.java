/*
 * Shows the user's favorites in a swipe list, reading them from the shared
 * MainActivity.dataManager store. The adapter, swipe delete listener, item click listener and
 * delete receiver each hold this activity and read its fields directly, so onCreate must set those
 * fields before any list callback runs. A delete broadcast, registered in onCreate and removed in
 * onDestroy, switches to the empty view. refreshEmptyState keeps the empty message, the list and
 * the title action in step with the store's size.
 */
package com.jalnorix.acgxf.app.home;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import com.valrerel.app.BaseActivity;
import com.jalnorix.acgxf.app.MainActivity;
import com.jalnorix.acgxf.app.R;
import com.jalnorix.acgxf.app.connector.FavoriteNewFanStore;
import com.jalnorix.acgxf.app.util.TitleBar;
import com.jalnorix.acgxf.app.widget.SwipeMenuListView;
import com.jalnorix.bbs.widget.EmptyDataLayout;

/**
 * @ClassName: CollectionActivity
 * @Description: 我的收藏功能
 */
public class CollectionActivity extends BaseActivity {

    CollectionDeleteReceiver deleteReceiver;
    Context context;

    SwipeMenuListView listView;

    /**
     * 空数据提示View
     */
    EmptyDataLayout emptyLayout;
    CollectionAdapter adapter;

    /**
     * 收藏列表
     */
    FavoriteNewFanStore favorites;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        deleteReceiver = new CollectionDeleteReceiver(this);
        // Registered before the layout is set; the receiver touches views only when a broadcast
        // arrives, and onDestroy unregisters it through the same context.
        context.registerReceiver(deleteReceiver, new IntentFilter("Collection_Delete_Success"));
        setContentView(R.layout.acgxf_fans_list_activiry);
        // Holds a reference to the shared store, so removals made here change the same data other
        // screens read; it may be null until onResume creates an empty store.
        favorites = MainActivity.dataManager;
        //ListView
        emptyLayout = (EmptyDataLayout) findViewById(R.id.score_emptyLayout);
        emptyLayout.setMessage("暂无收藏");

        listView = (SwipeMenuListView) findViewById(R.id.fans_list);
        adapter = new CollectionAdapter(this);
        listView.setAdapter(adapter);

        CollectionMenuCreator creator = new CollectionMenuCreator(this);
        listView.setMenuCreator(creator);
        listView.setOnMenuItemClickListener(new CollectionMenuItemListener(this));
        listView.setOnItemClickListener(new CollectionItemClickListener(this));
    }

    @Override
    protected void onDestroy() {
        if (null != deleteReceiver) {
            context.unregisterReceiver(deleteReceiver);
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        TitleBar.getInstance().init(this);
        TitleBar.getInstance().showPanelOne();
        TitleBar.getInstance().setTitle("我的收藏");
        TitleBar.getInstance().setActionVisible(true);
        // Replaces a null store, so the size() calls below and in refreshEmptyState never hit
        // null; the adapter reads this field on every call and so sees the new store.
        if (null == favorites) {
            favorites = new FavoriteNewFanStore();
        }

        if (favorites.size() > 0) {
            TitleBar.getInstance().setActionEnabled(true);
        } else {
            TitleBar.getInstance().setActionEnabled(false);
        }

        TitleBar.getInstance().bindAction(1);
        refreshEmptyState();
    }

    final void refreshEmptyState() {
        if (null != adapter) {
            adapter.notifyDataSetChanged();
        }
        // The title action is disabled here when the list empties, but only onResume enables it
        // again.
        if (favorites.size() <= 0) {
            emptyLayout.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
            TitleBar.getInstance().setActionEnabled(false);
        } else {
            emptyLayout.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        }
    }
}
