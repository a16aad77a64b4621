/*
 * Once the hot-replies tab has been laid out, sizes and places the tab divider to match that tab.
 * It also records the tab's width as the offset used when moving between tabs.
 */
package com.jalnorix.acgxf.app.newfan;

import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

class LayoutPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    final NewFanDetailActivity activity;

    LayoutPreDrawListener(NewFanDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onPreDraw() {
        // Removed first so this runs only once, on the first draw after layout, when the tab's
        // width and left edge are known.
        activity.hotRepliesTab.getViewTreeObserver().removeOnPreDrawListener(this);

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) activity.divider.getLayoutParams();
        params.width = activity.hotRepliesTab.getWidth();
        params.leftMargin = activity.hotRepliesTab.getLeft();
        activity.divider.setLayoutParams(params);
        activity.commentTabOffset = activity.hotRepliesTab.getWidth();

        // Returning false cancels this draw pass, so the frame is drawn again with the new divider
        // params.
        return false;
    }
}
