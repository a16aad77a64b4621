/*
 * Switches the comment area to the hot-replies tab. It marks that tab selected, moves the
 * indicator from the current tab to tab 0, and shows hot replies from the cache or by loading
 * them.
 */
package com.jalnorix.acgxf.app.newfan;

import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;

class TabSelectListener implements View.OnClickListener {
    final NewFanDetailActivity activity;

    TabSelectListener(NewFanDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View tabView) {
        // A click while the hot tab is already selected does nothing.
        if (!activity.hotRepliesTab.isSelected()) {
            // Pull to refresh is turned off while this tab is shown.
            activity.listView.setMode(Mode.DISABLED);

            activity.hotRepliesTab.setSelected(true);
            activity.allRepliesTab.setSelected(false);
            activity.animateOffset(activity.replayTab, 0);
            activity.replayTab = 0;
            // A first visit with no cached replies loads them; replyRequested stops repeat loads
            // if that first load returned nothing.
            if (!activity.replyRequested && activity.hotReplays.size() == 0) {
                if (activity.needsReload) {
                    activity.needsReload = false;
                }

                activity.replyRequested = true;
                activity.loadReplies();
            } else {
                // needsReload, set by ReloadReceiver, forces a fresh load instead of showing the
                // cached list.
                if (activity.needsReload) {
                    activity.needsReload = false;
                    activity.loadReplies();
                } else {
                    activity.replayAdapter.setItems(activity.hotReplays);
                    activity.replayAdapter.notifyDataSetChanged();
                }
            }
        }
    }
}
