/*
 * Closes the detail activity's dialog on click; the dialog must already exist on the activity.
 */
package com.jalnorix.acgxf.app.newfan;

import android.view.View;

class DismissDialogListener implements View.OnClickListener {
    final NewFanDetailActivity activity;

    DismissDialogListener(NewFanDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.dialog.dismiss();
    }
}
