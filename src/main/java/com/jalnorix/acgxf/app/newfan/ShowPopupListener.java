/*
 * Shows an EpisodeDialog anchored to the more button and sized to its width. The dialog gets the
 * episode count of the current category, as set by TypeFilterListener.
 */
package com.jalnorix.acgxf.app.newfan;

import android.view.View;

import com.jalnorix.acgxf.app.widget.EpisodeDialog;

class ShowPopupListener implements View.OnClickListener {
    final NewFanDetailActivity activity;

    ShowPopupListener(NewFanDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        new EpisodeDialog(activity, activity.currentSortCount, activity.moreButton.getWidth()).show(activity.moreButton);
    }
}
