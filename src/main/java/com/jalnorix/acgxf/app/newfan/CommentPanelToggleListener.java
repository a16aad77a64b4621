/*
 * Toggles the comment screen's expression panel between shown and gone on each click. It hides the
 * soft keyboard first, so the panel and keyboard are not open together.
 */
package com.jalnorix.acgxf.app.newfan;

import android.view.View;

import com.jalnorix.bbs.util.ReceiverUtil;

class CommentPanelToggleListener implements View.OnClickListener {
    final NewFanCommentActivity activity;

    CommentPanelToggleListener(NewFanCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        ReceiverUtil.hideKeyboard(activity.context, view);

        // GONE rather than INVISIBLE, so the closed panel frees its space in the layout.
        if (activity.expressionLayout.getVisibility() == View.VISIBLE) {
            activity.expressionLayout.setVisibility(View.GONE);
        } else {
            activity.expressionLayout.setVisibility(View.VISIBLE);
        }
    }
}
