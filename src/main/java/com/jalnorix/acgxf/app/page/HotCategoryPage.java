/*
 * Shows hot categories in a pull-to-refresh grid on a tab page. createView inflates the layout and
 * injects the grid. loadData then creates the connector and adapter, fills the list from cache on
 * later launches and requests fresh data. HotCategoryCallback writes the results into categories
 * and calls updateView, which falls back to the cache when the list is empty, toggles the empty
 * layout, ends the refresh and loading dialog, and clears the first-launch flag.
 */
package com.jalnorix.acgxf.app.page;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.jalnorix.acgxf.app.R;
import com.jalnorix.acgxf.app.adapter.HotCategoryAdapter;
import com.jalnorix.acgxf.app.adapter.HotCategoryViewHolder;
import com.jalnorix.acgxf.app.connector.HotCategoryConnector;
import com.jalnorix.acgxf.app.entity.HotCategoryInfo;
import com.jalnorix.acgxf.app.entity.HotCategoryJson;
import com.jalnorix.bbs.http.callback.ResponseCallback;
import com.jalnorix.bbs.widget.EmptyDataLayout;
import com.jalnorix.bbs.widget.LoadingDialog;
import com.jalnorix.bbs.widget.MyTabPage;
import com.jalnorix.bbs.widget.TabPageItem;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

/**
 * 热门分类
 *
 */
public class HotCategoryPage extends TabPageItem implements AdapterView.OnItemClickListener {
    @ViewInject(R.id.hotcategory_grid)
    private PullToRefreshGridView gridView;

    private EmptyDataLayout emptyLayout;

    /**
     * Package-visible so RetryClickListener can resend the request; null until loadData runs.
     */
    HotCategoryConnector dataLoader;

    /**
     * The callback, updateView and the adapter all share this one list, so it is cleared and
     * refilled in place, never replaced.
     */
    List<HotCategoryInfo> categories = new ArrayList<HotCategoryInfo>();

    private HotCategoryAdapter adapter;
    private SharedPreferences prefs;

    private boolean firstLaunch;

    /**
     * One callback instance, shared by loadData and the retry listener.
     */
    ResponseCallback<HotCategoryJson> callback = new HotCategoryCallback(this);

    public HotCategoryPage(MyTabPage activity, Context context) {
        super(activity, context);
        this.bindListeners();
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void setupGrid() {
        // Clears the header texts and loading icon, and allows pulling only from the top.
        gridView.getLoadingLayoutProxy().setRefreshingLabel("");
        gridView.getLoadingLayoutProxy().setPullLabel("");
        gridView.getLoadingLayoutProxy().setReleaseLabel("");
        gridView.getLoadingLayoutProxy().setLoadingDrawable(null);

        gridView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
    }

    private void bindListeners() {
        // emptyLayout must already be assigned here, and createView is what assigns it.
        emptyLayout.setOnClickListener(new RetryClickListener(this));
    }

    final void updateView() {
        // The cache is used only when nothing is loaded, so a failed or empty response still shows
        // earlier data. loadCachedHotCategory is read twice and must give the same content both
        // times.
        if (categories.size() == 0 && dataLoader.loadCachedHotCategory() != null) {
            categories.addAll(dataLoader.loadCachedHotCategory().data);
        }
        if (categories.size() > 0) {
            emptyLayout.setVisibility(View.GONE);
            adapter.setCategories(categories);
        } else {
            emptyLayout.setVisibility(View.VISIBLE);
        }
        adapter.setCategories(categories);
        gridView.onRefreshComplete();
        LoadingDialog.dismiss();
        // Once any update has run, the flag is cleared and later loadData calls show the cached
        // list first.
        prefs.edit().putBoolean("isFirstInHotCategoy", false).commit();
    }

    @Override
    public View createView(LayoutInflater inflater) {
        rootView = inflater.inflate(R.layout.frg_hotcategory, null);
        emptyLayout = (EmptyDataLayout) rootView.findViewById(R.id.empty_layout);
        emptyLayout.setMessage("");

        prefs = context.getSharedPreferences("app_tag", Context.MODE_PRIVATE);
        // inject fills the annotated grid field, so setupGrid must come after it.
        ViewUtils.inject(this, rootView);

        this.setupGrid();
        return rootView;
    }

    @Override
    public void loadData() {
        LoadingDialog.show(context);

        dataLoader = new HotCategoryConnector(context);
        adapter = new HotCategoryAdapter(context, categories);
        // Defaults to true, so on the very first run the grid stays empty until a response
        // arrives.
        firstLaunch = prefs.getBoolean("isFirstInHotCategoy", true);
        if (firstLaunch) {
            dataLoader.requestHotCategory(callback);
        } else {
            if (dataLoader.loadCachedHotCategory() != null) {
                categories.addAll(dataLoader.loadCachedHotCategory().data);
            }
            adapter.setCategories(categories);
        }

        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(this);
        dataLoader.requestHotCategory(callback);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
        HotCategoryViewHolder holder = (HotCategoryViewHolder) view.getTag();
        holder.openRanking();
    }
}
