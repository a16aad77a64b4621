/*
 * Hides the comment screen's expression panel on click; unlike CommentPanelToggleListener, it
 * never shows the panel.
 */
package com.jalnorix.acgxf.app.newfan;

import android.view.View;

class HidePanelListener implements View.OnClickListener {
    final NewFanCommentActivity activity;

    HidePanelListener(NewFanCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.expressionLayout.setVisibility(View.GONE);
    }
}
