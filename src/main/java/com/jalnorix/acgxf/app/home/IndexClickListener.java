/*
 * Click handler that broadcasts its fixed index as a decimal string through
 * ReceiverUtil.sendIndex, using the person center's activity as context.
 */
package com.jalnorix.acgxf.app.home;

import android.view.View;

import com.jalnorix.bbs.util.ReceiverUtil;

class IndexClickListener implements android.view.View.OnClickListener {

    final PersonCenterActivity activity;
    /**
     * The index is fixed at construction, so a listener built with 2 always sends "2".
     */
    final int index;

    IndexClickListener(PersonCenterActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        ReceiverUtil.sendIndex(activity.activity, String.valueOf(index));
    }
}
