/*
 * On a back-button tap, finishes the owning title bar's activity, as read at the time of the tap.
 */
package com.jalnorix.acgxf.app.util;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    TitleBar owner;

    BackClickListener(TitleBar owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.activity.finish();
    }
}
