/*
 * Opens an ActionDialog on the title bar's action text, using the type fixed when it was bound,
 * then closes any swipe menu left open.
 */
package com.jalnorix.acgxf.app.util;

import android.view.View;

import com.jalnorix.acgxf.app.widget.ActionDialog;
import com.jalnorix.acgxf.app.widget.SwipeMenuListView;

class ActionClickListener implements View.OnClickListener {
    TitleBar owner;
    /**
     * Fixed per listener; bindAction builds a new listener to change it.
     */
    final int type;

    ActionClickListener(TitleBar owner, int type) {
        this.owner = owner;
        this.type = type;
    }

    @Override
    public void onClick(View v) {
        if (type == 1) {
            new ActionDialog(owner.activity, "", type, owner.actionText).show();
        } else {
            new ActionDialog(owner.activity, "", type, owner.actionText).show();
        }

        if (SwipeMenuListView.current != null) {
            SwipeMenuListView.closeCurrent();
        }
    }
}
