// Stands in for Android-PullToRefresh's loading-label interface (what getLoadingLayoutProxy() gives).
package com.handmark.pulltorefresh.library;

import android.graphics.drawable.Drawable;

/**
 * This stub lacks the library's setTextTypeface.
 */
public interface ILoadingLayout {
    void setPullLabel(CharSequence label);

    void setReleaseLabel(CharSequence label);

    void setRefreshingLabel(CharSequence label);

    void setLastUpdatedLabel(CharSequence label);

    void setLoadingDrawable(Drawable drawable);
}
