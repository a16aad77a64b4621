/*
 * Appends a further page of search results to the activity's results list and refreshes the
 * adapter.
 */
package com.jalnorix.acgxf.app.search;

import com.jalnorix.acgxf.app.entity.SearchResultNewFanJson;
import com.jalnorix.bbs.http.callback.ResponseCallback;

class SearchResultNextPageCallback implements
        ResponseCallback<SearchResultNewFanJson> {
    final SearchResultActivity activity;

    SearchResultNextPageCallback(SearchResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(SearchResultNewFanJson t) {
        if (t != null && t.posts != null && t.posts.size() > 0) {
            activity.results.addAll(t.posts);
            activity.adapter.setItems(activity.results);
        }
        // Runs even for a null or empty page, so the list view leaves its loading-more state after
        // every response.
        activity.listView.stopLoadMore();
    }
}
