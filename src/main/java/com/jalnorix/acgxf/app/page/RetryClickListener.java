/*
 * Tapping the empty layout shows the loading dialog and resends the request with the page's
 * callback, whose updateView dismisses the dialog.
 */
package com.jalnorix.acgxf.app.page;

import android.view.View;

import com.jalnorix.bbs.widget.LoadingDialog;

class RetryClickListener implements View.OnClickListener {
    final HotCategoryPage owner;

    RetryClickListener(HotCategoryPage owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        LoadingDialog.show(owner.context);
        owner.dataLoader.requestHotCategory(owner.callback);
    }
}
