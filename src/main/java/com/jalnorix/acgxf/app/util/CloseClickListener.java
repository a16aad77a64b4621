/*
 * On a close-button tap, prints the owning bar's activity to standard output and then finishes it.
 */
package com.jalnorix.acgxf.app.util;

import android.view.View;

class CloseClickListener implements View.OnClickListener{
    TitleBar owner;

    CloseClickListener(TitleBar owner){
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
	System.out.println("address" + owner.activity);
        owner.activity.finish();
    }
}
