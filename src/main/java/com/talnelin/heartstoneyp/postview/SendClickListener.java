/*
 * Forwards a click on the injected send button to the helper's listener as onCancel, and does
 * nothing when no listener is set.
 */
package com.talnelin.heartstoneyp.postview;

import android.view.View;

class SendClickListener implements View.OnClickListener {
    final PostViewHelper helper;
    SendClickListener(PostViewHelper helper) {
        this.helper = helper;
    }
    @Override
    public void onClick(View v) {
        if (helper.listener != null) {
            helper.listener.onCancel();
        }
    }
}
