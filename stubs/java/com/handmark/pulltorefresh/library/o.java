// Stands in for Android-PullToRefresh's OnRefreshListener under its obfuscated name: a(...) is onRefresh(...).
package com.handmark.pulltorefresh.library;

import android.view.View;

public interface o<V extends View> extends PullToRefreshBase.OnRefreshListener<V> {
    void a(g<V> refreshView);

    @Override
    default void onRefresh(PullToRefreshBase<V> refreshView) {
        a(refreshView);
    }
}
