package com.valrerel.app.widget;

/**
 * The callbacks of XListView.
 */
public interface XListViewListener {

    /** The list was pulled down at its top and let go. */
    void onRefresh();

    /** The end of the list was reached, or its footer tapped: load the next page. */
    void onLoadMore();
}
