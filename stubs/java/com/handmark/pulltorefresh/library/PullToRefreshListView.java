// Stands in for Android-PullToRefresh's PullToRefreshListView: its loading rows are the list's first header and last footer, so item positions start at 1.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

public class PullToRefreshListView extends PullToRefreshAdapterViewBase<ListView> {

    public PullToRefreshListView(Context context) {
        super(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        // A plain ListView with no id, where the library's builds its own ListView subclass and
        // gives it the id android.R.id.list.
        return new ListView(context, attrs);
    }

    /** Each row sits in a frame, so the hidden row takes no height in the list. */
    @Override
    protected void addLoadingRows(View header, View footer) {
        FrameLayout headerFrame = new FrameLayout(getContext());
        headerFrame.addView(header, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        refreshableView.addHeaderView(headerFrame, null, false);
        FrameLayout footerFrame = new FrameLayout(getContext());
        // One pixel high, so the list lays it out at its end and then counts as scrolled to the end.
        footerFrame.setMinimumHeight(1);
        footerFrame.addView(footer, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        refreshableView.addFooterView(footerFrame, null, false);
    }
}
