/*
 * Shows or hides the category bar on each click. isShown also checks the bar's ancestors, so a bar
 * inside a hidden parent is set to visible.
 */
package com.jalnorix.acgxf.app.newfan;

import android.view.View;

class ToggleBarListener implements View.OnClickListener {
    final NewFanDetailActivity activity;

    ToggleBarListener(NewFanDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.sortLayout.isShown()) {
            activity.sortLayout.setVisibility(View.GONE);
        } else {
            activity.sortLayout.setVisibility(View.VISIBLE);
        }
    }
}
