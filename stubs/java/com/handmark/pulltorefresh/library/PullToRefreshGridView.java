// Stands in for Android-PullToRefresh's PullToRefreshGridView: a grid has no header rows, so its loading rows sit above and below it and item positions start at 0.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class PullToRefreshGridView extends PullToRefreshAdapterViewBase<GridView> {

    public PullToRefreshGridView(Context context) {
        super(context);
    }

    public PullToRefreshGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected GridView createRefreshableView(Context context, AttributeSet attrs) {
        // This stub uses a plain GridView, where the library builds its own GridView subclass.
        return new GridView(context, attrs);
    }
}
