/*
 * Shows search results for the keyword in the "search_name" extra, one page at a time, and opens a
 * detail screen for a tapped item. initData requests page 1 with SearchResultFirstPageCallback,
 * which records the total page count and fills results. Each load-more event from the list asks
 * for the next page through SearchResultNextPageCallback, which appends to the same list.
 * currentPage and totalPages are shared with those callbacks and decide when paging stops.
 */
package com.jalnorix.acgxf.app.search;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.valrerel.app.widget.XListView;
import com.valrerel.app.widget.XListViewListener;
import com.jalnorix.acgxf.app.R;
import com.jalnorix.acgxf.app.adapter.NewFanAdapter;
import com.jalnorix.acgxf.app.connector.SearchConnector;
import com.jalnorix.acgxf.app.util.NavigationHelper;
import com.jalnorix.acgxf.app.util.TitleBar;
import com.jalnorix.acgxf.app.entity.NewFan;
import com.jalnorix.acgxf.app.entity.SearchResultNewFanJson;
import com.jalnorix.acgxf.app.newfan.NewFanDetailActivity;
import com.jalnorix.bbs.http.callback.ResponseCallback;
import com.jalnorix.bbs.widget.EmptyDataLayout;
import com.jalnorix.bbs.widget.LoadingDialog;

import java.util.List;

public class SearchResultActivity extends Activity implements XListViewListener,
        AdapterView.OnItemClickListener {
    private SearchResultActivity activity;
    private TextView titleView;
    XListView listView;
    NewFanAdapter adapter;
    EmptyDataLayout emptyLayout;
    List<NewFan> results;
    private SearchConnector searchRequest;
    ResponseCallback<SearchResultNewFanJson> firstPageCallback;
    ResponseCallback<SearchResultNewFanJson> nextPageCallback;

    /**
     * Stays 0 until the first response sets it, so a load-more before then only shows the
     * end-of-data toast.
     */
    int totalPages = 0; // 总页数
    /**
     * Starts at 1 and is raised in onLoadMore before the next page is requested.
     */
    int currentPage = 1; // 当前页数

    private String searchName; // 搜索动画名称

    public SearchResultActivity() {
        firstPageCallback = new SearchResultFirstPageCallback(this);
        nextPageCallback = new SearchResultNextPageCallback(this);
    }

    private void initViews() {
        titleView = (TextView) activity.findViewById(R.id.tv_topname);
        // The search_result string is used as a format pattern with the keyword as its single
        // argument.
        titleView.setText(String.format(
                activity.getResources().getString(R.string.search_result),
                searchName));

        listView = (XListView) activity.findViewById(R.id.search_result_list);
        listView.setPullRefreshEnable(false); // 禁用下拉刷新
        listView.setPullLoadEnable(true); // 启用自动加载更多
        // Load-more events from the list arrive at onLoadMore below.
        listView.setXListViewListener(this);
        emptyLayout = (EmptyDataLayout) activity.findViewById(R.id.empty_layout);
    }

    private void initData() {
        LoadingDialog.show(activity);
        adapter = new NewFanAdapter(activity, results);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        // 请求第一页
        searchRequest = new SearchConnector(activity);
        // currentPage is still 1 here, so the first request is for page 1.
        searchRequest.searchVideos(searchName, currentPage, firstPageCallback);
    }

    // -----------------------生命周期函数----------------------------------
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_result);
        activity = this;

        searchName = getIntent().getStringExtra("search_name");
        initViews();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        TitleBar.getInstance().init(activity);
        TitleBar.getInstance().showPanelThree();
    }

    // -----------------------相关接口的实现--------------------------------
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        Intent intent = new Intent(activity, NewFanDetailActivity.class);
        Bundle bundle = new Bundle();
        // The position is lowered by one before indexing, so position 1 opens results[0]. Every
        // extra comes from that one entry.
        bundle.putString("url", results.get(position - 1).url);
        bundle.putString("title", results.get(position - 1).title);
        bundle.putString("bbsid", results.get(position - 1).bbsid);
        bundle.putString("videoall", results.get(position - 1).video);
        bundle.putString("videoinfo", results.get(position - 1).video_info);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {
        // With 3 pages, the first load-more fetches page 2 and the second fetches page 3. The
        // third finds 3 < 3 false, shows the toast and turns load-more off.
        if (currentPage < totalPages) {
            currentPage += 1;
            searchRequest.searchVideos(searchName, currentPage,
                    nextPageCallback);
        } else {
            NavigationHelper.showToast(activity, "没有更多数据了");
            // 禁用自动加载更多
            listView.setPullLoadEnable(false);
            // 去除页尾的分割线
            listView.setFooterDividersEnabled(false);
        }
    }
}
