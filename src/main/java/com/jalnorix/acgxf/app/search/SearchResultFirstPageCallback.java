/*
 * Handles the first page of search results. It stores the page count and replaces results with a
 * fresh list holding the posts. It then shows either the list or the empty layout and closes the
 * loading dialog. SearchResultNextPageCallback later appends further pages to this same list.
 */
package com.jalnorix.acgxf.app.search;

import android.view.View;

import com.jalnorix.acgxf.app.entity.NewFan;
import com.jalnorix.acgxf.app.entity.SearchResultNewFanJson;
import com.jalnorix.bbs.http.callback.ResponseCallback;
import com.jalnorix.bbs.widget.LoadingDialog;

import java.util.ArrayList;

class SearchResultFirstPageCallback implements
        ResponseCallback<SearchResultNewFanJson> {
    final SearchResultActivity activity;

    SearchResultFirstPageCallback(SearchResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(SearchResultNewFanJson t) {
        if (t != null) {
            // Stored before posts are checked, so the page count is kept even when this page holds
            // no posts.
            activity.totalPages = t.pages;
            if (t.posts != null) {
                if (t.posts.size() > 0) {
                    activity.emptyLayout.setVisibility(View.GONE);
                    activity.listView.setVisibility(View.VISIBLE);
                    activity.results = new ArrayList<NewFan>();
                    activity.results.addAll(t.posts);
                    activity.adapter.setItems(activity.results);
                } else {
                    // 没有数据
                    activity.listView.setVisibility(View.GONE);
                    activity.emptyLayout.setVisibility(View.VISIBLE);
                }
            } else {
                // 没有数据
                activity.listView.setVisibility(View.GONE);
                activity.emptyLayout.setVisibility(View.VISIBLE);
            }
        } else {
            // 没有数据
            activity.listView.setVisibility(View.GONE);
            activity.emptyLayout.setVisibility(View.VISIBLE);
        }
        // When the whole result fits in one page, pages is 1 and equals currentPage, so load-more
        // is switched off at once. Otherwise it stays on for onLoadMore.
        if (activity.currentPage == activity.totalPages) {
            activity.listView.setPullLoadEnable(false);
            // 去除页尾的分割线
            activity.listView.setFooterDividersEnabled(false);
        }
        LoadingDialog.dismiss();
    }

}
